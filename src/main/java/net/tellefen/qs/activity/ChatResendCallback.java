/*
 * Lets the message list resend a message by routing text messages to sendTextMessage and voice
 * messages to the one-argument sendVoiceMessage.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.listener.ChatCallBack;

class ChatResendCallback implements ChatCallBack {

	final ChatActivity activity;
	ChatResendCallback(ChatActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void resendText(Message message) {
		activity.sendTextMessage(message);
	}

	@Override
	public void resendVoice(Message message) {
		activity.sendVoiceMessage(message);
	}

}
