/*
 * Finish callback for LetterFragment whose onFinish does nothing, so the pager's scroll setting
 * stays as it is.
 */
package net.tellefen.qs.fragment;

import net.tellefen.qs.listener.OnFinishListener;

class LetterNoopFinishListener implements OnFinishListener {

    final LetterFragment fragment;

    LetterNoopFinishListener(LetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {

    }
}
