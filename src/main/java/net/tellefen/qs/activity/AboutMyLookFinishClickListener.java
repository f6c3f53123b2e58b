/*
 * Finishes the AboutMyLookActivity passed at construction whenever the view it is attached to is
 * clicked, closing that screen.
 */
package net.tellefen.qs.activity;

import android.view.View;

class AboutMyLookFinishClickListener implements View.OnClickListener {
    final AboutMyLookActivity activity;

    AboutMyLookFinishClickListener(final AboutMyLookActivity aboutMyLookActivity) {
        this.activity = aboutMyLookActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
