/*
 * Stores the chosen key as the wrapper's livePlace, shows the label in locationView, and marks the
 * wrapper selected.
 */
package net.tellefen.qs.cviews;

import net.tellefen.qs.listener.KvsListener;

class MatchInfoKvsListener implements KvsListener {
    final MatchInfoView wrapper;

    MatchInfoKvsListener(MatchInfoView mi){
        wrapper = mi;
    }

    @Override
    public void choiced(String key, String value) {
        wrapper.livePlace = key;
        wrapper.locationView.setText(value);
        wrapper.selected = true;
    }
}
