/*
 * Opens AboutMySettingActivity on each click, launched from the host screen's activity.
 */
package net.tellefen.qs.fragment;

import android.content.Intent;
import android.view.View;

import net.tellefen.qs.activity.AboutMySettingActivity;

class AboutMeOpenSettingListener implements View.OnClickListener {
    final NewAboutMeActivity activity;

    AboutMeOpenSettingListener(NewAboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(activity.getActivity(), AboutMySettingActivity.class);
        // Uses a plain startActivity, so the host is not told when the settings screen closes.
        activity.getActivity().startActivity(intent);
    }
}
