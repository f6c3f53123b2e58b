/*
 * Shows a "new feature coming soon" toast for any click, with the host screen's activity as the
 * context. The clicked view plays no part.
 */
package net.tellefen.qs.fragment;

import android.view.View;
import android.widget.Toast;

class AboutMeFeatureToastListener implements View.OnClickListener {
    final NewAboutMeActivity activity;

    AboutMeFeatureToastListener(NewAboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Toast.makeText(activity.getActivity(), (CharSequence) "新功能正在完善中,敬请期待!", Toast.LENGTH_SHORT).show();
    }
}
