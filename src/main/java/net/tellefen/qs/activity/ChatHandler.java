/*
 * Handler that forwards what-12 messages, posted by ChatResultListener, to updateVoiceState with
 * arg1 as the state; other codes are ignored.
 */
package net.tellefen.qs.activity;

import android.os.Handler;
import android.os.Message;

class ChatHandler extends Handler {

	final ChatActivity chatActivity;
	ChatHandler(ChatActivity chat){
		this.chatActivity = chat;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 12:
			chatActivity.updateVoiceState(msg.arg1);
			break;
		}
	}

}
