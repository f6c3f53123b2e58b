/*
 * Runs on the UI thread with a loaded visitor list: it fills and refreshes the adapter, hides the
 * loading helper and ends the page helper's load-more state.
 */
package net.tellefen.qs.activity;

import java.util.List;

class OtherSeeMeUpdateRunnable implements Runnable {
	final OtherSeeMeLoadRunnable owner;
	final List list;

	OtherSeeMeUpdateRunnable(OtherSeeMeLoadRunnable owner, List list) {
		this.owner = owner;
		this.list = list;
	}

	public void run() {
		owner.activity.adapter.setData(list);
		owner.activity.adapter.notifyDataSetChanged();
		owner.activity.activityHelper.dismiss();
		owner.activity.pageHelper.finishLoadingMore();
	}
}
