/*
 * Finish callback that turns scrolling back on for LetterFragment's view pager once the watched
 * work ends.
 */
package net.tellefen.qs.fragment;

import net.tellefen.qs.listener.OnFinishListener;

class LetterFinishListener implements OnFinishListener {

    final LetterFragment parent;

    LetterFinishListener(LetterFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onFinish() {
        parent.viewPager.setScrollAble(true);
    }
}
