package net.tellefen.qs.activity;

import net.tellefen.qs.helper.ConfigUpdater;
import net.tellefen.qs.receiver.PullMessageReceiver;

class ResumeRefreshTask implements Runnable {

	final TrackedActivity activity;
	ResumeRefreshTask(TrackedActivity act){
		this.activity = act;
	}
	@Override
	public void run() {
		// sFirstRun holds on the first resume and again once PauseLogTask saw the user leave the
		// app. Then this re-pulls messages, restarts the duration clock and fetches config at most
		// once per 300000 ms.
		if (HomeActivity.sFirstRun) {
			PullMessageReceiver.resetAndPull(activity);
			HomeActivity.sFirstRun = false;
			activity.startTime = System.currentTimeMillis();
			long now = System.currentTimeMillis();
			// at most once every 5 minutes
			if (now - activity.lastReportTime > 300000L) {
				ConfigUpdater updater = new ConfigUpdater(activity);
				updater.fetchConfig();
				activity.lastReportTime = now;
			}
		}
	}

}
