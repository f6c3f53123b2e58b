/*
 * TimerTask that posts PredestineTimerRunnable to the UI thread on each tick and does nothing once
 * getActivity() returns null.
 */
package net.tellefen.qs.fragment;

import java.util.TimerTask;

class PredestineTimerTask extends TimerTask {
	final PredestineFragment fragment;
	PredestineTimerTask(PredestineFragment fragment){
		super();
		this.fragment = fragment;
	}

	public void run() {
		if(fragment.getActivity() != null){
			fragment.getActivity().runOnUiThread(new PredestineTimerRunnable(this));				
		}			
	}
}
