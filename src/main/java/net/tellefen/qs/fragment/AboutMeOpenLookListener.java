/*
 * Opens AboutMyLookActivity on each click, launched from the host screen's activity.
 */
package net.tellefen.qs.fragment;

import android.content.Intent;
import android.view.View;

import net.tellefen.qs.activity.AboutMyLookActivity;

class AboutMeOpenLookListener implements View.OnClickListener {
    final NewAboutMeActivity activity;

    AboutMeOpenLookListener(NewAboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(activity.getActivity(), AboutMyLookActivity.class);
        // Uses a plain startActivity, so no result comes back to the host from the opened screen.
        activity.getActivity().startActivity(intent);
    }
}
