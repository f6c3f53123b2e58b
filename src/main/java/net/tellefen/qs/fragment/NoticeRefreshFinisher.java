/*
 * Final step of the notice refresh, which stops the pull-to-refresh header first and then has the
 * fragment show its notices.
 */
package net.tellefen.qs.fragment;

class NoticeRefreshFinisher implements Runnable {

	final NoticeRefreshStarter parent;

	NoticeRefreshFinisher(NoticeRefreshStarter parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.fragment.ptrFrame.refreshComplete();
		parent.parent.fragment.showNotices();
	}

}
