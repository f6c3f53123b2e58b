package net.tellefen.qs.fragment;

import java.util.TimerTask;

class SearchDelayedTask extends TimerTask {

    final SearchFragment fragment;

    SearchDelayedTask(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (fragment.j() != null) {
            fragment.j().runOnUiThread(new SearchDelayedRunnable(this));
        }
    }
}
