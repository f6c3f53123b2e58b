/*
 * Reports a failed download to the play callback when run on the UI thread.
 */
package net.tellefen.qs.helper;

class CompleteCallbackTask implements Runnable {

	final PlayStatusListener parent;

	CompleteCallbackTask(PlayStatusListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.callback.onDownloadFailed();
	}

}
