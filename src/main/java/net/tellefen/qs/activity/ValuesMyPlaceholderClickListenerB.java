/*
 * A second empty click listener for ValuesMyActivity; clicks on the view it is attached to have no
 * effect.
 */
package net.tellefen.qs.activity;

import android.view.View;

class ValuesMyPlaceholderClickListenerB implements View.OnClickListener {
    final ValuesMyActivity activity;

    ValuesMyPlaceholderClickListenerB(final ValuesMyActivity valuesMyActivity) {
        this.activity = valuesMyActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
