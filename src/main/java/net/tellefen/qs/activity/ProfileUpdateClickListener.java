/*
 * On click, asks AboutAddFriendActivity to submit its form to the profile-update endpoint through
 * submitSearch.
 */
package net.tellefen.qs.activity;

import android.view.View;

class ProfileUpdateClickListener implements View.OnClickListener {
    final AboutAddFriendActivity activity;

    ProfileUpdateClickListener(final AboutAddFriendActivity aboutAddFriendActivity) {
        this.activity = aboutAddFriendActivity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSearch("http://api.app.example/user/profile_update");
    }
}
