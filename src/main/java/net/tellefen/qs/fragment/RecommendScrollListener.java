/*
 * Triggers paging for RecommendFragment. onScroll sets loading when the list is within six rows of
 * its end, and onScrollStateChanged starts one load when scrolling stops in that zone.
 */
package net.tellefen.qs.fragment;

import android.widget.AbsListView;

class RecommendScrollListener implements AbsListView.OnScrollListener {

    final RecommendFragment fragment;

    RecommendScrollListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, 20 items with rows 10 to 13 visible gives 14 >= 14, so loading is true.
        // With rows 5 to 8 visible, 9 < 14 and it is false.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 6) {
            fragment.loading = true;
        } else {
            fragment.loading = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // isLoadingMore blocks a second request while one is running; startLoadingMore is set
        // before loadData(false).
        if (scrollState == SCROLL_STATE_IDLE
                && fragment.loading
                && !fragment.listHelper.isLoadingMore()) {
            fragment.listHelper.startLoadingMore();
            fragment.loadData(false);
        }
    }
}
