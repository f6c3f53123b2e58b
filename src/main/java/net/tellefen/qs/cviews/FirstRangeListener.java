/*
 * Stores a confirmed pair as the wrapper's min and max height, in ascending order, and shows it in
 * heightView.
 */
package net.tellefen.qs.cviews;

class FirstRangeListener implements TwoLevelPickerDialog.OnConfirmListener {
    final MatchInfoView wrapper;
    FirstRangeListener(MatchInfoView mi){
        wrapper = mi;
    }

    @Override
    public void onConfirm(String start, String end) {
        // Example: start "170" with end "160" swaps to min 160, max 170 and shows "160-170". A
        // start and end of "165" show just "165".
        String tmp = start + "-" + end;
        wrapper.maxHeight = end;
        wrapper.minHeight = start;
        // Both strings must be integers; parseInt throws before heightView is updated, although
        // min and max are already assigned.
        int iStart = Integer.parseInt(start);
        int iEnd = Integer.parseInt(end);
        if (iEnd < iStart){
            wrapper.maxHeight = start;
            wrapper.minHeight = end;
            tmp = end + "-" + start;
        }else if (iEnd == iStart) {
            wrapper.minHeight = start;
            wrapper.maxHeight = start;
            tmp = start;
        }
        wrapper.heightView.setText(tmp);
        wrapper.selected = true;
    }
}
