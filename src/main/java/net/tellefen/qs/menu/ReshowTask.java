/*
 * Fires on the Timer's own thread, so it hands the reshow work to the activity's UI thread.
 */
package net.tellefen.qs.menu;

import java.util.TimerTask;

/**
 * 在UI线程上重新显示控件
 */
class ReshowTask extends TimerTask {
	final HeaderMenuView owner;

	ReshowTask(HeaderMenuView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.runOnUiThread(new ReshowRunnable(this));
	}

}
