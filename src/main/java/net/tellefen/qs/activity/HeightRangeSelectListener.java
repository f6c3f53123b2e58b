/*
 * Receives the two values confirmed in the height picker, stores them as minHeight and maxHeight
 * in ascending order, and shows the range in heightText with a "cm" suffix. The strings are parsed
 * only for the comparison, so a non-numeric value throws after the raw values are already stored.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.cviews.TwoLevelPickerDialog;

final class HeightRangeSelectListener implements TwoLevelPickerDialog.OnConfirmListener {

    final HeightRangeClickListener heightRangeClick;

    HeightRangeSelectListener(HeightRangeClickListener heightRangeClick) {
        this.heightRangeClick = heightRangeClick;
    }

    @Override
    public void onConfirm(String first, String second) {
        String heightStr = first + "-" + second;
        this.heightRangeClick.activity.minHeight = first;
        this.heightRangeClick.activity.maxHeight = second;
        int firstValue = Integer.parseInt(first);
        int lastValue = Integer.parseInt(second);
        // Swap the bounds when chosen in reverse order
        if (lastValue < firstValue) {
            // For example, 180 then 160 stores minHeight 160 and maxHeight 180 and shows "160-180
            // cm".
            heightStr = second + "-" + first;
            this.heightRangeClick.activity.maxHeight = first;
            this.heightRangeClick.activity.minHeight = second;
        } else if (lastValue == firstValue) {
            // Equal bounds show a single value, so 170 and 170 becomes "170 cm".
            heightStr = first;
            this.heightRangeClick.activity.maxHeight = first;
            this.heightRangeClick.activity.minHeight = first;
        }
        this.heightRangeClick.activity.heightText.setText(heightStr + " cm");
    }
}
