/*
 * Pull-to-refresh handler for the follow list. A pull restarts paging from page one and reloads
 * from the primary URL. Pulling is allowed only when the library's default check finds the content
 * at its top.
 */
package net.tellefen.qs.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FollowListRefreshListener implements PtrHandler {

    final FollowListActivity followListActivity;

    FollowListRefreshListener(FollowListActivity followListActivity) {
        this.followListActivity = followListActivity;
    }


    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // pageIndex 1 makes the response listener clear the adapter before adding results, so a
        // refresh replaces the rows instead of appending to them.
        followListActivity.pageIndex = 1;
        followListActivity.loadFollowList("http://ap.primary.example/user/follow_list");
        followListActivity.pagingHelper.reset();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

}
