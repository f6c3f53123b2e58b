/*
 * Toggles the block state on click: asks the activity to send "cancel" when the current user is
 * already blocked and "do" otherwise.
 */
package net.tellefen.qs.activity;

import android.view.View;

class BlackClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    BlackClickListener(PersonInfoActivity active) { activity = active; }

    @Override
    public void onClick(View view) {
        activity.sendAction(activity.currentUser.is_black()?"cancel":"do", "http://api.dating.example/user/pull_black");
    }
}
