/*
 * On each click, opens the welcome dialog from DialogUtils with the host's activity as the
 * context. The clicked view is not used.
 */
package net.tellefen.qs.fragment;

import android.view.View;

import net.tellefen.qs.utils.DialogUtils;

class AboutMeShareListener implements View.OnClickListener {
    final NewAboutMeActivity activity;

    AboutMeShareListener(NewAboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        DialogUtils.showWelcomeDialog(activity.getActivity());
    }
}
