/*
 * Skips to the next profile on click by calling showNextUser on the stored PersonInfoActivity.
 */
package net.tellefen.qs.activity;

import android.view.View;

class InfoRefreshClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    InfoRefreshClickListener(PersonInfoActivity active) { activity = active; }

    @Override
    public void onClick(View view) {
        activity.showNextUser();
    }
}
