/*
 * Copies the voice player's current item index into the chat activity's voiceIndex whenever the
 * player reports a change.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.helper.VoicePlayer;

class ChatIndexListener implements VoicePlayer.ChatIndexCallback {

	final ChatActivity activity;
	ChatIndexListener(ChatActivity act){
		this.activity = act;
	}
	@Override
	public void onIndexChanged(int index) {
		activity.voiceIndex = index;
	}

}
