/*
 * Shows the same "new feature coming soon" toast on every click, using the host screen's activity
 * as the context. The view argument is ignored.
 */
package net.tellefen.qs.fragment;

import android.view.View;
import android.widget.Toast;

class AboutMeComingSoonTipListener implements View.OnClickListener {
    final NewAboutMeActivity activity;

    AboutMeComingSoonTipListener(NewAboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Toast.makeText(activity.getActivity(), (CharSequence) "新功能正在完善中,敬请期待!", Toast.LENGTH_SHORT).show();
    }
}
