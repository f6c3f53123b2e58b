package net.tellefen.qs.fragment;

import java.util.TimerTask;

/**
 * Timer task that posts NearRefreshUiTask to the UI thread while the fragment is attached. If
 * getActivity returns null, that tick is skipped.
 */
class NearRefreshTimerTask extends TimerTask {
    final NearFragment fragment;

    NearRefreshTimerTask(NearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new NearRefreshUiTask(this));
        }
    }
}
