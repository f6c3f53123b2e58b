/*
 * Holds a url and callback so a later VoicePlayer.play call can be posted or scheduled as a
 * Runnable.
 */
package net.tellefen.qs.helper;

class PlayRetryTask implements Runnable {

	final String url;
	final VoicePlayer.PlayCallback callback;
	final VoicePlayer owner;

	PlayRetryTask(VoicePlayer owner, String url, VoicePlayer.PlayCallback callback) {
		this.owner = owner;
		this.url = url;
		this.callback = callback;

	}

	@Override
	public void run() {
		owner.play(url, callback);
	}

}
