/*
 * Picker callback for a clicked info row: it stores the chosen key as the adapter's option2Code,
 * shows the value in that row, copies the row text into the adapter's values at the row position
 * and flags the adapter modified.
 */
package net.tellefen.qs.adapter;

import net.tellefen.qs.listener.KvsListener;

class ProvinceSelectListener implements KvsListener {
    final MyInfoItemClickListener settings;

    ProvinceSelectListener(MyInfoItemClickListener itemClickListener) {
        this.settings = itemClickListener;
    }

    @Override
    public void choiced(String key, String value) {
        this.settings.adapter.option2Code = key;
        this.settings.holder.content.setText(value);
        this.settings.adapter.values.set(this.settings.position, this.settings.holder.content.getText().toString());
        this.settings.adapter.modified = true;
    }
}
