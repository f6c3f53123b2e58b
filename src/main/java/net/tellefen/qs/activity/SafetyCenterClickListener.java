/*
 * Opens the safety center page inside PayHomeActivity with a title extra, using request code 1020,
 * the same code HelpClickListener uses.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.view.View;

class SafetyCenterClickListener implements View.OnClickListener {
    final AboutMySettingActivity activity;

    SafetyCenterClickListener(final AboutMySettingActivity aboutMySettingActivity) {
        this.activity = aboutMySettingActivity;
    }

    @Override
    public void onClick(View v) {
        // 打开安全中心
        Intent intent = new Intent(activity, PayHomeActivity.class);
        intent.putExtra("extra_url",
                "http://web.partner.example/(7C715D044250C793340886B848BBB0DD358466179)/safety.jwml");
        intent.putExtra("extra_title", "安全中心");
        // Because both pages share 1020, a result handler cannot tell them apart by request code
        // alone.
        activity.startActivityForResult(intent, 1020);
    }
}
