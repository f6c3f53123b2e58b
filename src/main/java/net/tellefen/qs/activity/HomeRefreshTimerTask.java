/*
 * Timer task that hands each tick to the UI thread as a HomeRefreshRunnable, because run executes
 * on the Timer's own thread.
 */
package net.tellefen.qs.activity;

import java.util.TimerTask;

class HomeRefreshTimerTask extends TimerTask {

	final HomeActivity homeActivity;

	HomeRefreshTimerTask(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}


	@Override
	public void run() {
		homeActivity.runOnUiThread(new HomeRefreshRunnable(this));
	}
}
