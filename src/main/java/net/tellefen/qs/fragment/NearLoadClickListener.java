package net.tellefen.qs.fragment;

import android.view.View;

/**
 * On each click, calls the fragment's sendMessageBroadcast. The clicked view is not used.
 */
class NearLoadClickListener implements View.OnClickListener {
    final NearFragment fragment;

    NearLoadClickListener(NearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        this.fragment.sendMessageBroadcast();
    }
}
