package net.tellefen.qs.fragment;

import android.os.Message;
import android.widget.AbsListView;

/**
 * Loads the next page when scrolling stops at the end of the list. It also tells a NearHandler
 * whether the list is back at its first row.
 */
class NearScrollListener implements AbsListView.OnScrollListener {
    final NearFragment fragment;

    NearScrollListener(NearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        this.fragment.visibleCount = visibleItemCount;
        // Example: first visible row 10, 5 visible rows and 15 rows in total make 15 equal 15, so
        // pendingRefresh becomes true.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            this.fragment.pendingRefresh = true;
        } else {
            this.fragment.pendingRefresh = false;
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // scrollState 0 is AbsListView's idle state. The isLoadingMore check keeps a second load
        // from starting while one is already in progress.
        if (scrollState == 0 && this.fragment.pendingRefresh && !this.fragment.listViewHelper.isLoadingMore()) {
            this.fragment.listViewHelper.startLoadingMore();
            this.fragment.loadNearUsers();
        }
        if (scrollState == 0) {
            // Sends 101 when the first visible position is 0 and 102 otherwise, each through a new
            // NearHandler instance.
            if (view.getFirstVisiblePosition() == 0) {
                final Message msg = new Message();
                msg.what = 101;
                this.fragment.new NearHandler().sendMessage(msg);
            } else {
                final Message msg = new Message();
                msg.what = 102;
                this.fragment.new NearHandler().sendMessage(msg);
            }
        }
    }
}
