/*
 * Item-click listener bound to a FollowListActivity whose onItemClick does nothing, so taps on the
 * list it is attached to have no effect.
 */
package net.tellefen.qs.activity;

import android.view.View;
import android.widget.AdapterView;

class FollowListEmptyClickListener implements AdapterView.OnItemClickListener {

    final FollowListActivity followListActivity;

    FollowListEmptyClickListener(FollowListActivity followListActivity) {
        this.followListActivity = followListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
