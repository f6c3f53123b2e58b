/*
 * Volley error handler for the follow-list request. It retries through the fallback URL up to
 * three times, then always stops the loading and pull-to-refresh indicators and shows the paging
 * load error.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FollowListErrorListener implements Response.ErrorListener {

    final FollowListActivity followListActivity;

    FollowListErrorListener(FollowListActivity followListActivity) {
        this.followListActivity = followListActivity;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // pendingCount is shared with FollowListResponseListener, so network errors and server
        // failures count toward the same limit.
        followListActivity.pendingCount++;
        if (followListActivity.pendingCount <= 3) {
            followListActivity.loadFollowList("http://ap.fallback.example/user/follow_list");
        }
        followListActivity.loadingHelper.dismiss();
        followListActivity.refreshLayout.refreshComplete();

        followListActivity.pagingHelper.showLoadError(followListActivity);
    }
}
