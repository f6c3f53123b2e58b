/*
 * Reports the shown user on click by having the activity request the report endpoint for that
 * other user.
 */
package net.tellefen.qs.activity;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    ReportClickListener(PersonInfoActivity active) {
        activity = active;
    }

    @Override
    public void onClick(View view) {
        activity.requestOtherUser("http://api.dating.example/user/report");
    }
}
