/*
 * Starts playback of a voice message when its row is tapped. It shows the spinner and hides a
 * received message's unread dot. When the content is empty, it restores both and stops; otherwise
 * it plays the content through the adapter's VoicePlayer, with a VoicePlayCallback tied to this
 * listener's holder and message.
 */
package net.tellefen.qs.adapter;

import android.view.View;

import java.io.File;

import net.tellefen.date.PayUrls;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;

class VoicePlayClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final MessageAdapter.MessageViewHolder holder;
    final Message message;

    VoicePlayClickListener(MessageAdapter adapter, MessageAdapter.MessageViewHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.sendingProgress != null) {
            holder.sendingProgress.setVisibility(View.VISIBLE);
        }
        if (!message.getDrict()) {
            holder.unreadIcon.setVisibility(View.GONE);
        }
        if (message.content == null || CMethod.isEmptyOrZero(message.content)) {
            Logger2.debugLog("语音地址为空");
            if (holder != null) {
                holder.sendingProgress.setVisibility(View.GONE);
                holder.unreadIcon.setVisibility(View.VISIBLE);
            }
            return;
        }

        Logger2.debugLog("Adapter", "" + message.content);

        // local file if it exists, otherwise a path relative to the remote base
        String filepath;
        if (new File(message.content).exists()) {
            filepath = message.content;
        } else {
            // Content that names no existing local file is appended to PayUrls.cdnBaseUrl as it
            // is, with no separator added between them.
            filepath = PayUrls.cdnBaseUrl + message.content;
        }

        adapter.voicePlayer.play(filepath, new VoicePlayCallback(this));
    }
}
