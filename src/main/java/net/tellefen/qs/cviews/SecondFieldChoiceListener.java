/*
 * Stores the chosen key as the wrapper's income, shows the label in incomeView, and marks the
 * wrapper selected.
 */
package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.KvsListener;

class SecondFieldChoiceListener implements KvsListener {
    final MatchInfoView wrapper;
    SecondFieldChoiceListener(MatchInfoView mi){
        wrapper = mi;
    }

    @Override
    public void choiced(String key, String value) {
        wrapper.income = key;
        wrapper.incomeView.setText(value);
        wrapper.selected = true;
    }
}
