/*
 * Receives the two values confirmed in the age picker, stores them in the activity's minAge and
 * maxAge in ascending order, and shows the range in ageText. The strings are parsed as integers
 * only to compare them, so a non-numeric value throws NumberFormatException after the raw values
 * have already been stored.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.cviews.TwoLevelPickerDialog;

final class AgeRangeSelectListener implements TwoLevelPickerDialog.OnConfirmListener {

    final AgeRangeClickListener ageRangeClick;

    AgeRangeSelectListener(AgeRangeClickListener ageRangeClick) {
        this.ageRangeClick = ageRangeClick;
    }

    @Override
    public void onConfirm(String first, String second) {
        String ageStr = first + "-" + second;
        this.ageRangeClick.activity.minAge = first;
        this.ageRangeClick.activity.maxAge = second;
        int firstValue = Integer.parseInt(first);
        int lastValue = Integer.parseInt(second);
        // Swap the bounds when chosen in reverse order
        if (lastValue < firstValue) {
            // For example, picking 30 then 20 stores minAge 20 and maxAge 30 and shows "20-30".
            ageStr = second + "-" + first;
            this.ageRangeClick.activity.minAge = second;
            this.ageRangeClick.activity.maxAge = first;
        } else if (lastValue == firstValue) {
            // Equal bounds collapse to one value, so 25 and 25 shows "25" rather than "25-25".
            ageStr = first;
            this.ageRangeClick.activity.maxAge = first;
            this.ageRangeClick.activity.minAge = first;
        }
        this.ageRangeClick.activity.ageText.setText(ageStr + " 岁");
    }
}
