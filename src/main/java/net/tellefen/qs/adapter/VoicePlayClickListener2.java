/*
 * Starts playback for one voice row of MessageAdapter2 through that adapter's shared VoicePlayer,
 * handing the player a VoicePlayCallback2 that wraps this listener.
 */
package net.tellefen.qs.adapter;

import android.view.View;

import java.io.File;

import net.tellefen.date.PayUrls;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.utils.CMethod;

/**
 * Plays a voice row of MessageAdapter2: the local file if it exists, else PayUrls.cdnBaseUrl plus
 * the content.
 */
class VoicePlayClickListener2 implements View.OnClickListener {
    final MessageAdapter2 owner;
    final MessageAdapter2.ViewHolder holder;
    final Message message;

    VoicePlayClickListener2(MessageAdapter2 owner, MessageAdapter2.ViewHolder holder, Message message) {
        this.owner = owner;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Rows whose content CMethod.isEmptyOrZero accepts are ignored, leaving the status views
        // as they were.
        if (CMethod.isEmptyOrZero(message.content)) {
            return;
        }
        holder.loadingView.setVisibility(View.VISIBLE);
        holder.failView.setVisibility(View.GONE);
        // content is used as a local path when that file exists; e.g. content "a.amr" with no such
        // file plays cdnBaseUrl + "a.amr".
        String path = new File(message.content).exists() ? message.content : PayUrls.cdnBaseUrl + message.content;
        owner.voicePlayer.play(path, new VoicePlayCallback2(this));
    }
}
