/*
 * Drives a voice-message row from VoicePlayer's playback events for the message held by
 * VoicePlayClickListener2. onStart hides the loading view and swaps in a send or receive frame
 * animation by message direction. It stores that animation in the owner so that onComplete can
 * stop it and restore the still icon. For a received message, onStart also sets its status to "4".
 * onDownloadFailed hides the loading view and shows the fail view.
 */
package net.tellefen.qs.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import net.tellefen.qs.helper.VoicePlayer;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

class VoicePlayCallback2 implements VoicePlayer.PlayCallback {

    final VoicePlayClickListener2 voiceItem;

    VoicePlayCallback2(VoicePlayClickListener2 voiceItem) {
        this.voiceItem = voiceItem;
    }

    @Override
    public void onStart() {
        voiceItem.holder.loadingView.setVisibility(View.GONE);
        if (null != voiceItem.holder.voiceImage) {
            if (voiceItem.message.getDrict()) {
                voiceItem.holder.voiceImage
                        .setImageResource(R.drawable.frame_progress_play_voice_send);
            } else {
                voiceItem.holder.voiceImage
                        .setImageResource(R.drawable.frame_progress_play_voice_receive);
            }

            // Stored on the owner, replacing any earlier animation, so that onComplete finds it
            // there and can stop it.
            voiceItem.owner.voiceAnimation = (AnimationDrawable) voiceItem.holder.voiceImage
                    .getDrawable();
            voiceItem.owner.voiceAnimation.start();
        }

        if (!voiceItem.message.getDrict()) {
            MessageUtils.updateMessageStatus(voiceItem.message.msg_id, "4",
                    voiceItem.message.content);
        }
    }

    @Override
    public void onComplete() {
        // A null value means no animation was started, because there was no voice image, or it was
        // already stopped, so nothing is reset.
        if (voiceItem.owner.voiceAnimation != null) {
            voiceItem.owner.voiceAnimation.stop();
            if (voiceItem.message.getDrict()) {
                voiceItem.holder.voiceImage.setImageResource(R.mipmap.chatto_voice_playing_f3);
            } else {
                voiceItem.holder.voiceImage
                        .setImageResource(R.mipmap.receive_voice_icon_3);
            }
            voiceItem.owner.voiceAnimation = null;
        }
    }

    @Override
    public void onDownloadFailed() {
        ToastUtil.showToast("播放失败");
        voiceItem.holder.loadingView.setVisibility(View.GONE);
        voiceItem.holder.failView.setVisibility(View.VISIBLE);
    }
}
