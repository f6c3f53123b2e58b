/*
 * UI-thread step of PredestineTimerTask: sets the chat manager flag to true, then refreshes the
 * tips.
 */
package net.tellefen.qs.fragment;

class PredestineTimerRunnable implements Runnable {
	final PredestineTimerTask task;
	PredestineTimerRunnable(PredestineTimerTask task){
		this.task = task;
	}

	public void run() {
		task.fragment.chatManager.setFlag(true);
		task.fragment.refreshTips();
	}

}
