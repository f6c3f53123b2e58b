/*
 * Click listener that only calls SearchFragment.notifyMessageReceived, whichever view was clicked.
 */
package net.tellefen.qs.fragment;

import android.view.View;

class SearchActionClickListener implements View.OnClickListener {

    final SearchFragment fragment;

    SearchActionClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.notifyMessageReceived();
    }
}
