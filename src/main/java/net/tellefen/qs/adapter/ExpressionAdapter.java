/*
 * Backs an emoticon grid with a fixed 20 cells: getItem maps a position to a resource name, and
 * getView resolves that name to a mipmap drawable by identifier lookup each time a cell is drawn.
 */
package net.tellefen.qs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Emoticon grid: the names ee_1 to ee_19 (mipmaps, and fields of the emoticon helper) and a last
 * "delete_expression" item.
 */
public class ExpressionAdapter extends BaseAdapter {
    private final Context context;

    public ExpressionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 20;
    }

    @Override
    public String getItem(int position) {
        // Position 0 gives ee_1 and position 18 gives ee_19; position 19, the last cell, gives
        // delete_expression.
        return position < 19 ? "ee_" + (position + 1) : "delete_expression";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView != null ? (ImageView) convertView : new ImageView(context);
        int resId = context.getResources().getIdentifier(getItem(position), "mipmap", context.getPackageName());
        // getIdentifier returns 0 when no mipmap has the name, so such a cell falls back to the
        // platform delete icon.
        view.setImageResource(resId != 0 ? resId : android.R.drawable.ic_input_delete);
        return view;
    }
}
