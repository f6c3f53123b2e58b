/*
 * Toggles following on click: calls greetUser with "cancel" when currentUser is already followed
 * and "do" otherwise.
 */
package net.tellefen.qs.activity;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    FollowClickListener(PersonInfoActivity active) {
        activity = active;
    }

    @Override
    public void onClick(View view) {
        activity.greetUser(activity.currentUser.is_follow()?"cancel":"do");
    }
}
