/*
 * Opens UserInfoActivity from AboutMySettingActivity with a plain startActivity, so the settings
 * screen receives no result from it.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.view.View;

class OpenUserInfoClickListener implements View.OnClickListener {
    final AboutMySettingActivity activity;

    OpenUserInfoClickListener(final AboutMySettingActivity aboutMySettingActivity) {
        this.activity = aboutMySettingActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        activity.startActivity(intent);
    }
}
