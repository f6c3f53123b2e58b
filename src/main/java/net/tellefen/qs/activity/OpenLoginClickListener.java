/*
 * Opens LoginActivity from the settings screen after setting the application-wide
 * DateApplication.isNotifyEnabled flag to true. The flag is set before the login screen starts.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.view.View;

import net.tellefen.date.DateApplication;

class OpenLoginClickListener implements View.OnClickListener {
    final AboutMySettingActivity activity;

    OpenLoginClickListener(final AboutMySettingActivity aboutMySettingActivity) {
        this.activity = aboutMySettingActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        DateApplication.isNotifyEnabled = true;
        activity.startActivity(intent);
    }
}
