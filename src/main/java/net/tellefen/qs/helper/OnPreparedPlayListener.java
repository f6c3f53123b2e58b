/*
 * Once the media player is prepared, starts the owner's mediaPlayer, not the mp argument, and then
 * tells the callback that playback has begun.
 */
package net.tellefen.qs.helper;

import android.media.MediaPlayer;

/**
 * 调用开始播放的接口
 *
 */
class OnPreparedPlayListener implements MediaPlayer.OnPreparedListener {

	final VoicePlayer.PlayCallback callback;

	final VoicePlayer owner;

	OnPreparedPlayListener(VoicePlayer owner, VoicePlayer.PlayCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		owner.mediaPlayer.start();
		callback.onStart();
	}

}
