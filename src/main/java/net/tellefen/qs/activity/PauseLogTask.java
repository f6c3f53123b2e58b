/*
 * Runs on its own thread after a pause. If another app is on top and a user is logged in, it sets
 * sFirstRun so the next resume refreshes, and posts a duration log.
 */
package net.tellefen.qs.activity;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.TimeLongLog;
import net.tellefen.qs.utils.LogReporter;

class PauseLogTask implements Runnable {

	final TrackedActivity activity;
	PauseLogTask(TrackedActivity ctx){
		this.activity = ctx;
	}
	@Override
	public void run() {
		if (activity.isInOtherApp() && DateApplication.getCurrentUser() != null) {
			HomeActivity.sFirstRun = true;
			LogReporter reporter = new LogReporter();
			TimeLongLog log = new TimeLongLog();
			// Whole seconds since startTime; integer division drops the rest, so 65400 ms gives
			// "65".
			log.duration = (System.currentTimeMillis() - activity.startTime) / 1000 + "";
			reporter.postTimeLongLog(activity.getApplicationContext(), log);
		}
	}

}
