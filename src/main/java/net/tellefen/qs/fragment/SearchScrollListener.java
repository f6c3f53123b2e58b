/*
 * Drives paging and the top-of-list state for SearchFragment. onScroll sets isLoading only when
 * the last item is visible. When scrolling then stops, a new page loads unless one is already
 * loading. Every idle stop also sends a message to a new ScrollStateHandler: 101 when the first
 * visible position is 0, otherwise 102.
 */
package net.tellefen.qs.fragment;

import android.os.Message;
import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {

    final SearchFragment fragment;

    SearchScrollListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, 30 items with rows 26 to 29 visible gives 26 + 4 = 30, so the next idle
        // stop loads a page. Unlike the recommend list, there is no early margin.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            fragment.isLoading = true;
        } else {
            fragment.isLoading = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                fragment.isLoading && fragment.isLoading && !fragment.listPagingHelper.isLoadingMore()) {
            fragment.listPagingHelper.startLoadingMore();
            fragment.loadSearchResults();
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//停止滑动
            if (view.getFirstVisiblePosition() == 0) {//置顶
                Message msg = new Message();
                msg.what = 101;
                SearchFragment.ScrollStateHandler handler = fragment.new ScrollStateHandler();
                handler.sendMessage(msg);
            } else {//没置顶
                Message msg = new Message();
                msg.what = 102;
                SearchFragment.ScrollStateHandler handler = fragment.new ScrollStateHandler();
                handler.sendMessage(msg);
            }
        }
    }
}
