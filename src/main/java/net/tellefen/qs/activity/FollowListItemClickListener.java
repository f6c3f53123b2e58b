/*
 * Opens the profile of the tapped user in the follow list and remembers the row on the activity.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.CMethod;

class FollowListItemClickListener implements AdapterView.OnItemClickListener {

    final FollowListActivity followListActivity;

    FollowListItemClickListener(FollowListActivity followListActivity) {
        this.followListActivity = followListActivity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps on rows past the end of the adapter's users list are ignored, because get would
        // throw for them.
        if (position < followListActivity.followAdapter.users.size()) {
            // The row is kept on the activity, and request code 1017 identifies this launch when
            // its result comes back.
            followListActivity.pendingPosition = position;
            User user = followListActivity.followAdapter.users.get(followListActivity.pendingPosition);
            Intent intent = CMethod.packOtherProfileIntent(followListActivity, user, "from_follow_list", true);
            followListActivity.startActivityForResult(intent, 1017);
        }
    }
}
