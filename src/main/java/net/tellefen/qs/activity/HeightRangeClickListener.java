/*
 * Opens the height-range picker on click, seeded with the activity's current minHeight and
 * maxHeight. The confirmed pair goes to HeightRangeSelectListener, which writes back through this
 * listener's activity field.
 */
package net.tellefen.qs.activity;

import android.view.View;

import net.tellefen.qs.utils.DialogUtils;

final class HeightRangeClickListener implements View.OnClickListener {

    final ConditionSearchActivity activity;

    HeightRangeClickListener(ConditionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showHeightRangePicker(this.activity, this.activity.minHeight, this.activity.maxHeight,
                new HeightRangeSelectListener(this));
    }
}
