/*
 * Lists KeyValue entries, showing only each entry's key in a recycled row whose TextView is cached
 * in a ViewHolder tag. getItem returns the whole KeyValue, so a click handler can read the paired
 * value. The list is kept by reference, and changes to it appear only after the owner calls
 * notifyDataSetChanged.
 */
package net.tellefen.qs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.tellefen.qs.config.KeyValue;
import net.tellefen.tcdsy.R;

public class MoreIdAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<KeyValue> items;

    public MoreIdAdapter(Context context, ArrayList<KeyValue> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_more_id_tv, null);
            holder.text = (TextView) convertView.findViewById(R.id.item_more_id_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every call rewrites the text, so a recycled row never keeps the previous entry's key.
        holder.text.setText(items.get(position).getKey());
        return convertView;
    }

    class ViewHolder {
        private TextView text;
    }

}
