/*
 * Stores a confirmed pair as the wrapper's min and max age, in ascending order, and shows it in
 * ageView.
 */
package net.tellefen.qs.cviews;

class SecondRangeListener implements TwoLevelPickerDialog.OnConfirmListener {
    final MatchInfoView wrapper;
    SecondRangeListener(MatchInfoView mi){
        wrapper = mi;
    }
    @Override
    public void onConfirm(String start, String end) {
        // Example: start "30" with end "25" becomes min 25, max 30, shown as "25-30". Equal values
        // such as "28" and "28" show just "28".
        String tmp = start + "-" + end;
        wrapper.maxAge = end;
        wrapper.minAge = start;
        // Non-integer strings make parseInt throw after min and max were assigned but before
        // ageView changes.
        int iStart = Integer.parseInt(start);
        int iEnd = Integer.parseInt(end);
        if (iEnd < iStart){
            wrapper.minAge = end;
            wrapper.maxAge = start;
            tmp = end + "-" + start;
        }else if (iEnd == iStart) {
            wrapper.minAge = start;
            wrapper.maxAge = start;
            tmp = start;
        }
        wrapper.ageView.setText(tmp);
        wrapper.selected = true;
    }
}
