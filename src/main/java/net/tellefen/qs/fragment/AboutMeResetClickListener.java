/*
 * Closes the tips banner on the about-me screen: it restarts the host's refresh timer, turns off
 * the notify flag and hides the tips close button and text.
 */
package net.tellefen.qs.fragment;

import android.view.View;

import net.tellefen.date.DateApplication;

class AboutMeResetClickListener implements View.OnClickListener {
    final NewAboutMeActivity activity;

    AboutMeResetClickListener(NewAboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.startRefreshTimer();
        // The flag is static, so the change is seen app-wide and not only by this screen.
        DateApplication.isNotifyEnabled = false;
        this.activity.tipsCloseButton.setVisibility(View.GONE);
        this.activity.tipsText.setVisibility(View.GONE);
    }
}
