/*
 * Runs on a background thread and hands NoticeRefreshFinisher to the frame's postDelayed, so the
 * finisher runs on the UI thread 2000 ms later.
 */
package net.tellefen.qs.fragment;

class NoticeRefreshStarter implements Runnable {

	final NoticePullRefreshHandler parent;

	NoticeRefreshStarter(NoticePullRefreshHandler parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.fragment.ptrFrame.postDelayed(new NoticeRefreshFinisher(this), 2000);
	}

}
