/*
 * Posts a duration log of whole seconds since the activity's startTime, so 90500 ms elapsed gives
 * "90". TrackedActivity.saveDuration runs it on a new thread.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.TimeLongLog;
import net.tellefen.qs.utils.LogReporter;

class SaveDurationTask implements Runnable {

	final TrackedActivity ctx;
	SaveDurationTask(TrackedActivity ctx){
		this.ctx = ctx;
	}
	@Override
	public void run() {
		LogReporter reporter = new LogReporter();
		TimeLongLog log = new TimeLongLog();
		log.duration = (System.currentTimeMillis() - ctx.startTime) / 1000 + "";
		reporter.postTimeLongLog(ctx.getApplicationContext(), log);
	}

}
