/*
 * Stores the chosen key as the wrapper's minimumDiploma, shows the label in educationView, and
 * marks the wrapper selected.
 */
package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.KvsListener;

class FieldChoiceListener implements KvsListener {
    final MatchInfoView wrapper;
    FieldChoiceListener(MatchInfoView mi){
        wrapper = mi;
    }

    @Override
    public void choiced(String key, String value) {
        wrapper.minimumDiploma = key;
        wrapper.educationView.setText(value);
        wrapper.selected = true;
    }
}
