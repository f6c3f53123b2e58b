package net.tellefen.qs.fragment;

import android.view.View;

import net.tellefen.date.DateApplication;

/**
 * Closes the nearby screen's tips banner: it schedules the next refresh, turns off the static
 * notify flag app-wide and hides the tips close button and text.
 */
class NearResetClickListener implements View.OnClickListener {
    final NearFragment fragment;

    NearResetClickListener(NearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        this.fragment.scheduleRefresh();
        DateApplication.isNotifyEnabled = false;
        this.fragment.tipsCloseButton.setVisibility(View.GONE);
        this.fragment.tipsText.setVisibility(View.GONE);
    }
}
