/*
 * Plays the listener's url through its VoicePlayer once the download has finished.
 */
package net.tellefen.qs.helper;

class PlayRetryUiTask implements Runnable {

	final PlayStatusListener parent;

	PlayRetryUiTask(PlayStatusListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.owner.play(parent.url, parent.callback);
	}

}
