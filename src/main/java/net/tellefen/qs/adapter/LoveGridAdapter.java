/*
 * Grid adapter that shows each KvsEntity's name as a toggleable chip, styled by its checked flag.
 * Each bind attaches a ToggleCheckedClickListener for that position, which flips the flag in the
 * shared items list and calls notifyDataSetChanged, so getView runs again and recolors the chip.
 */
package net.tellefen.qs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.tellefen.qs.entityno.KvsEntity;
import net.tellefen.tcdsy.R;

public class LoveGridAdapter extends BaseAdapter {
    /**
     * Returns the same list the adapter draws and the click listener mutates, so callers read the
     * current checked flags from it.
     */
    public ArrayList<KvsEntity> getItems() {
        return items;
    }

    ArrayList<KvsEntity> items;
    private Context context;

    public LoveGridAdapter(Context context, ArrayList<KvsEntity> items) {
        this.items = items;
        this.context = context;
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

    /**
     * Called on every bind, so a recycled view gets a listener for its new position instead of the
     * one it was inflated for.
     */
    private void bindItemClick(View view, int position) {
        view.setOnClickListener(new ToggleCheckedClickListener(this, position));
    }

    @Override
    public View getView(int position, View _covertView, ViewGroup parent) {
        ViewHolder holder;

        if (_covertView == null) {
            holder = new ViewHolder();
            _covertView = LayoutInflater.from(context).inflate(R.layout.item_love_gv, null);
            holder.nameView = (TextView) _covertView.findViewById(R.id.item_love_gv_content);
            _covertView.setTag(holder);
        } else {
            holder = (ViewHolder) _covertView.getTag();
        }

        holder.nameView.setText(items.get(position).name);
        // Checked items get white text on button_01 and unchecked ones black text on the default
        // background; both branches set every style, because a recycled view may still carry the
        // other one.
        if (items.get(position).checked) {
            holder.nameView.setTextColor(Color.WHITE);
            holder.nameView.setBackgroundResource(R.drawable.button_01);
        } else {
            holder.nameView.setTextColor(Color.BLACK);
            holder.nameView.setBackgroundResource(R.drawable.login_action_area_regist_btn_bg_default_1);
        }
        bindItemClick(_covertView, position);
        return _covertView;
    }

    class ViewHolder {
        private TextView nameView;
    }
}
