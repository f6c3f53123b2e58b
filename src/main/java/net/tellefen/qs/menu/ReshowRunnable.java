/*
 * Runs on the UI thread and sets both the flag and visible before refresh, so the banner shows
 * again.
 */
package net.tellefen.qs.menu;

class ReshowRunnable implements Runnable {
	final ReshowTask task;

	ReshowRunnable(ReshowTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.owner.menuManager.setFlag(true);
		task.owner.visible = true;
		task.owner.refresh();
	}
}
