/*
 * Finishes the AboutMySettingActivity passed at construction whenever the view it is attached to
 * is clicked, returning from that screen.
 */
package net.tellefen.qs.activity;

import android.view.View;

class AboutMySettingFinishClickListener implements View.OnClickListener {
    final AboutMySettingActivity activity;

    AboutMySettingFinishClickListener(final AboutMySettingActivity aboutMySettingActivity) {
        this.activity = aboutMySettingActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
