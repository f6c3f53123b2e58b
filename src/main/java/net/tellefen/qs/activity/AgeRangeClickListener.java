/*
 * Opens the age picker when the bound view is clicked, seeding it with the activity's current
 * minAge and maxAge. The confirmed pair goes to AgeRangeSelectListener, which writes back into the
 * same activity through this listener's activity field.
 */
package net.tellefen.qs.activity;

import android.view.View;

import net.tellefen.qs.utils.DialogUtils;

final class AgeRangeClickListener implements View.OnClickListener {

    final ConditionSearchActivity activity;

    AgeRangeClickListener(ConditionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showAgePickerWithSelection(this.activity, this.activity.minAge, this.activity.maxAge,
                new AgeRangeSelectListener(this));
    }
}
