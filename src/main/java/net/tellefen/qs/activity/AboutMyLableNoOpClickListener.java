/*
 * Click listener for AboutMyLableActivity whose onClick does nothing, so attaching it takes clicks
 * on a view without any effect.
 */
package net.tellefen.qs.activity;

import android.view.View;

class AboutMyLableNoOpClickListener implements View.OnClickListener {
    final AboutMyLableActivity activity;

    AboutMyLableNoOpClickListener(final AboutMyLableActivity aboutMyLableActivity) {
        this.activity = aboutMyLableActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
