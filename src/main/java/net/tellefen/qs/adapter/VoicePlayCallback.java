/*
 * Updates a voice row as VoicePlayer reports playback. On start, it hides the spinner, swaps the
 * icon for the sent or received frame animation, starts it and records it in the adapter's shared
 * playingAnimation. A received message is also stored with status 4, so its unread dot stays
 * hidden on later binds. On completion, it stops and clears the shared animation and sets the idle
 * icon as background; a failed download shows a toast and brings back the unread dot.
 */
package net.tellefen.qs.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import net.tellefen.qs.helper.VoicePlayer;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

class VoicePlayCallback implements VoicePlayer.PlayCallback {
    final VoicePlayClickListener owner;
    VoicePlayCallback(VoicePlayClickListener owner){
        this.owner=owner;
    }

    @Override
    public void onStart() {
        owner.holder.sendingProgress.setVisibility(View.GONE);
        if (owner.holder.voiceIcon != null) {
            if (owner.message.getDrict()) {
                owner.holder.voiceIcon.setImageResource(R.drawable.frame_progress_play_voice_send);
            } else
                owner.holder.voiceIcon.setImageResource(R.drawable.frame_progress_play_voice_receive);
            owner.adapter.playingAnimation = (AnimationDrawable) owner.holder.voiceIcon.getDrawable();
            owner.adapter.playingAnimation.start();
        }
        if (!owner.message.getDrict()) {
            MessageUtils.updateMessageStatus(owner.message.msg_id, "4", owner.message.content);
        }
    }

    @Override
    public void onComplete() {
        // Completion acts only while an animation is recorded, so a repeated completion does
        // nothing.
        if (owner.adapter.playingAnimation != null) {
            owner.adapter.playingAnimation.stop();
            if (owner.message.getDrict()) {
                owner.holder.voiceIcon.setBackgroundResource(R.mipmap.chatto_voice_playing_f3);
            } else {
                owner.holder.voiceIcon.setBackgroundResource(R.mipmap.receive_voice_icon_3);
            }
            owner.adapter.playingAnimation = null;
        }

    }

    @Override
    public void onDownloadFailed() {
        ToastUtil.showToast("播放失败");
        if (owner.holder != null) {
            owner.holder.sendingProgress.setVisibility(View.GONE);
            owner.holder.unreadIcon.setVisibility(View.VISIBLE);
        }
    }
}
