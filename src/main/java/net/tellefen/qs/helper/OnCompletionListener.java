/*
 * When playback ends, tells the callback first and then clears the player's currentPlaying, so the
 * callback still sees the finished item as current.
 */
package net.tellefen.qs.helper;

import android.media.MediaPlayer;

class OnCompletionListener implements MediaPlayer.OnCompletionListener {

	final VoicePlayer.PlayCallback callback;
	final VoicePlayer owner;

	OnCompletionListener(VoicePlayer owner, VoicePlayer.PlayCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		callback.onComplete();
		owner.currentPlaying = null;
	}

}
