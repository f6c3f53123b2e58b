/*
 * A click calls AboutMySettingActivity.checkUpdate, so this listener starts the update check from
 * the settings screen.
 */
package net.tellefen.qs.activity;

import android.view.View;

class ShowSettingsClickListener implements View.OnClickListener {
    final AboutMySettingActivity activity;

    ShowSettingsClickListener(final AboutMySettingActivity aboutMySettingActivity) {
        this.activity = aboutMySettingActivity;
    }

    @Override
    public void onClick(View v) {
        activity.checkUpdate();
    }
}
