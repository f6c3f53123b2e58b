/*
 * Timer task that, while SearchFragment is attached, posts SearchDelayedRunnable to the UI thread,
 * because TimerTask runs on the Timer's own thread.
 */
package net.tellefen.qs.fragment;

import java.util.TimerTask;

class SearchDelayedTask extends TimerTask {

    final SearchFragment fragment;

    SearchDelayedTask(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new SearchDelayedRunnable(this));
        }
    }
}
