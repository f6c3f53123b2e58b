/*
 * Tracks whether the visitor list is scrolled to its end: refreshing is true when the first
 * visible index plus the visible count equals the total, for example 10 + 5 == 15.
 */
package net.tellefen.qs.activity;

import android.widget.AbsListView;

class OtherSeeMeScrollListener implements AbsListView.OnScrollListener {
	final OtherSeeMeActivity activity;

	OtherSeeMeScrollListener(OtherSeeMeActivity activity) {
		this.activity = activity;
	}

	public void onScroll(AbsListView v, int f, int n, int total) {
		// The flag is recomputed on every scroll callback, so it turns false again once the last
		// row leaves view.
		if (f + n == total) {
			activity.refreshing = true;
		} else {
			activity.refreshing = false;
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (activity.refreshing) {
				if (activity.refreshing) {
					if (activity.pageHelper.canLoadMore()) {
					}
				}
			}
			break;
		}
	}
}
