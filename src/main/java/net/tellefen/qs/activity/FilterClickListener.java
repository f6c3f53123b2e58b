/*
 * Opens the location picker on click. The chosen area reaches ConditionSearchActivity through
 * KvsChoiceListener, which holds a reference back to this listener.
 */
package net.tellefen.qs.activity;

import android.view.View;

import net.tellefen.qs.utils.DialogUtils;

final class FilterClickListener implements View.OnClickListener {

    final ConditionSearchActivity activity;

    FilterClickListener(ConditionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.showLocationPicker(this.activity, new KvsChoiceListener(this));
    }
}
