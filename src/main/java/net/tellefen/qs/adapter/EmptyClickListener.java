/*
 * A click listener that keeps a MedalIconAdapter reference and does nothing when clicked.
 */
package net.tellefen.qs.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final   MedalIconAdapter holder;

    EmptyClickListener(MedalIconAdapter holder) {
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {

    }
}
