/*
 * TimerTask that posts AboutMeRefreshUiRunnable to the UI thread on each tick and skips the tick
 * when no host activity is attached.
 */
package net.tellefen.qs.fragment;

import java.util.TimerTask;

class AboutMeRefreshTimerTask extends TimerTask {
	final NewAboutMeActivity activity;
	
	AboutMeRefreshTimerTask(NewAboutMeActivity activity) {
		super();
		this.activity = activity;
	}
					
	public void run() {
		if(activity.getActivity() != null) {
			activity.getActivity().runOnUiThread(new AboutMeRefreshUiRunnable(this));
		}
	}

}
