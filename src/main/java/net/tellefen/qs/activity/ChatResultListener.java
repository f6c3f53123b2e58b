/*
 * Wraps a voice player result in an android.os.Message with what 12 and arg1 set to the result,
 * and posts it through the activity handler so ChatHandler applies it on the handler's thread.
 */
package net.tellefen.qs.activity;

import android.os.Message;

import net.tellefen.qs.helper.VoicePlayer;
import net.tellefen.qs.utils.Logger2;

class ChatResultListener implements VoicePlayer.ChatResultCallback {

	final ChatActivity activity;
	ChatResultListener(ChatActivity act){
		this.activity = act;
	}
	@Override
	public void onResult(int result) {
			Logger2.debugLog("ChatActivity", "" + result);
			Message msg = new Message();
			msg.arg1 = result;
			msg.what = 12;
			activity.handler.sendMessage(msg);
	}

}
