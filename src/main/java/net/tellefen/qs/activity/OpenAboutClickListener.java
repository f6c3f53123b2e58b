/*
 * Opens AboutActivity from AboutMySettingActivity with a plain startActivity, so no result comes
 * back to the settings screen.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.view.View;

class OpenAboutClickListener implements View.OnClickListener {
    final AboutMySettingActivity activity;

    OpenAboutClickListener(final AboutMySettingActivity aboutMySettingActivity) {
        this.activity = aboutMySettingActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }
}
