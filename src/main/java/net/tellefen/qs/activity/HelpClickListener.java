/*
 * Opens the help page inside PayHomeActivity, passing the page address and title as the extra_url
 * and extra_title extras.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final AboutMySettingActivity activity;

    HelpClickListener(final AboutMySettingActivity aboutMySettingActivity) {
        this.activity = aboutMySettingActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PayHomeActivity.class);
        intent.putExtra("extra_url", "http://api.app.example/wap/about/help.html");
        intent.putExtra("extra_title", "帮助答疑");
        // Request code 1020 is shared with SafetyCenterClickListener.
        activity.startActivityForResult(intent, 1020);
    }
}
