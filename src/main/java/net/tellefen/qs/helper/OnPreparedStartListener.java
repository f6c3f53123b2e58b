/*
 * After preparation finishes, starts owner.mediaPlayer rather than the mp passed in, then reports
 * onStart, so the callback runs only after start was called.
 */
package net.tellefen.qs.helper;

import android.media.MediaPlayer;

/**
 * 调用开始播放的接口
 *
 */
class OnPreparedStartListener implements MediaPlayer.OnPreparedListener {

    final VoicePlayer.PlayCallback callback;
    final VoicePlayer owner;

    OnPreparedStartListener(VoicePlayer owner, VoicePlayer.PlayCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        owner.mediaPlayer.start();
        callback.onStart();
    }

}
