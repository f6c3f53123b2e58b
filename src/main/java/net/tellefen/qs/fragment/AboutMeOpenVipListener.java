/*
 * Opens AboutVipCenterActivity on each click, launched from the host screen's activity.
 */
package net.tellefen.qs.fragment;

import android.content.Intent;
import android.view.View;

import net.tellefen.qs.activity.AboutVipCenterActivity;

class AboutMeOpenVipListener implements View.OnClickListener {
    final NewAboutMeActivity activity;

    AboutMeOpenVipListener(NewAboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(activity.getActivity(), AboutVipCenterActivity.class);
        // Uses a plain startActivity, so no result code returns to the host from this screen.
        activity.getActivity().startActivity(intent);
    }
}
