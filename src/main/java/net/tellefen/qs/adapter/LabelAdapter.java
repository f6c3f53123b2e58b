/*
 * Fills a list with one TextView row per string in the given array, reusing recycled rows through
 * a ViewHolder stored in the row tag. The array is held by reference, and item ids are simply
 * positions.
 */
package net.tellefen.qs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.tellefen.tcdsy.R;

public class LabelAdapter extends BaseAdapter {

    private Context context;
    private String[] labels;

    public LabelAdapter(Context context, String[] labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // No parent is passed to inflate, so layout parameters on the item layout's root are
            // not applied. The ViewHolder tag is set only on this path and read back when a row is
            // recycled.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_lable,
                    null);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.item_my_lable_tv);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        holder.label.setText(labels[position]);
        return convertView;
    }

    class ViewHolder {
        private TextView label;
    }
}
