/*
 * Loads the next follow-list page when scrolling stops with the last row visible. onScroll keeps
 * the activity's loading flag true only while the last item is on screen, and onScrollStateChanged
 * acts on that flag once the list goes idle.
 */
package net.tellefen.qs.activity;

import android.widget.AbsListView;

class FollowListScrollListener implements AbsListView.OnScrollListener {

    final FollowListActivity followListActivity;

    FollowListScrollListener(FollowListActivity followListActivity) {
        this.followListActivity = followListActivity;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: first visible row 15, 5 rows visible and 20 rows in total gives 15 + 5 == 20,
        // so the bottom has been reached.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            followListActivity.loading = true;
        } else {
            followListActivity.loading = false;
        }
    }

    // 滚动停在列表底部且还有更多数据时加载下一页
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollStatus) {
        if (scrollStatus == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (followListActivity.loading) {
                // Even at the bottom, no request is made once pagingHelper reports that more data
                // cannot be loaded.
                if (!followListActivity.pagingHelper.canLoadMore()) {
                    return;
                }
                followListActivity.loadFollowList("http://ap.primary.example/user/follow_list");
            }
        }
    }
}
