/*
 * UI-thread step of the refresh timer; the tips flag is set before checkTipsState so that check
 * sees it.
 */
package net.tellefen.qs.fragment;

class AboutMeRefreshUiRunnable implements Runnable {
	final AboutMeRefreshTimerTask task;
	AboutMeRefreshUiRunnable(AboutMeRefreshTimerTask task) {
		this.task = task;
	}

	public void run() {
		task.activity.tipsHelper.setFlag(true);
		task.activity.checkTipsState();
	}

}
