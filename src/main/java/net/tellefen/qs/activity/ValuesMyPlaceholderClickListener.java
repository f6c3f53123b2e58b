/*
 * Empty click listener for ValuesMyActivity: attaching it makes a view clickable, so taps stop at
 * that view and do nothing.
 */
package net.tellefen.qs.activity;

import android.view.View;

/**
 * 占位，拦截click事件
 */
class ValuesMyPlaceholderClickListener implements View.OnClickListener {
    final ValuesMyActivity activity;

    ValuesMyPlaceholderClickListener(final ValuesMyActivity valuesMyActivity) {
        this.activity = valuesMyActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
