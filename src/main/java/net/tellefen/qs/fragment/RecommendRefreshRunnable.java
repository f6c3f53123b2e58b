/*
 * Hands the list update to the UI thread through RecommendRefreshUiRunnable. It passes resetList
 * so that step knows whether to clear the adapter first, and does nothing once the fragment is
 * detached.
 */
package net.tellefen.qs.fragment;

import android.support.v4.app.FragmentActivity;

class RecommendRefreshRunnable implements Runnable {

    final RecommendFragment fragment;
    final boolean resetList;

    RecommendRefreshRunnable(RecommendFragment fragment, boolean resetList) {
        this.fragment = fragment;
        this.resetList = resetList;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new RecommendRefreshUiRunnable(this));
    }
}
