/*
 * Closes the label screen when its view is clicked, by finishing the AboutMyLableActivity passed
 * at construction.
 */
package net.tellefen.qs.activity;

import android.view.View;

class AboutMyLableFinishClickListener implements View.OnClickListener {
    final AboutMyLableActivity activity;

    AboutMyLableFinishClickListener(final AboutMyLableActivity aboutMyLableActivity) {
        this.activity = aboutMyLableActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
