/*
 * On click, greets the user currently shown by delegating to the activity's greetCurrentUser.
 */
package net.tellefen.qs.activity;

import android.view.View;

class InfoRetryClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    InfoRetryClickListener(PersonInfoActivity active) {
        activity = active;
    }

    @Override
    public void onClick(View view) {
        activity.greetCurrentUser();
    }
}
