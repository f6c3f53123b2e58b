/*
 * Flips the checked flag of the grid item at the position it was bound to, then notifies the
 * adapter so getView redraws the chip in its new color.
 */
package net.tellefen.qs.adapter;

import android.view.View;

import net.tellefen.qs.entityno.KvsEntity;

class ToggleCheckedClickListener implements View.OnClickListener {
    final LoveGridAdapter adapter;
    final int position;

    ToggleCheckedClickListener(LoveGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.items.get(position).checked) {
            adapter.items.get(position).checked = false;
        } else {
            adapter.items.get(position).checked = true;
        }
        adapter.notifyDataSetChanged();
    }
}
