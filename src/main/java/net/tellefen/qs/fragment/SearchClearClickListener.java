/*
 * Click listener that starts the search fragment's refresh timer, clears the static
 * DateApplication.isNotifyEnabled flag, and hides the close button and title tips.
 */
package net.tellefen.qs.fragment;

import android.view.View;

import net.tellefen.date.DateApplication;

class SearchClearClickListener implements View.OnClickListener {

    final SearchFragment fragment;

    SearchClearClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startRefreshTimer();
        DateApplication.isNotifyEnabled = false;
        fragment.closedButton.setVisibility(View.GONE);
        fragment.SearchTitleTips.setVisibility(View.GONE);
    }
}
