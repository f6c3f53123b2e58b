/*
 * UI-thread half of PredestineRefreshRunnable: on a refresh the adapter items are cleared first,
 * so showPendingPages renders into an empty list instead of appending.
 */
package net.tellefen.qs.fragment;

class PredestineRefreshDoneRunnable implements Runnable {
	final PredestineRefreshRunnable task;
	PredestineRefreshDoneRunnable(PredestineRefreshRunnable task){
		this.task = task;
	}

	public void run() {
		if(task.refresh){
			task.fragment.predestineAdapter.items.clear();
		}
		
		task.fragment.showPendingPages();
	}

}
