/*
 * Turns submitted input text into a message from the current user to the chat partner, saves it
 * locally, then sends it.
 */
package net.tellefen.qs.activity;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.cviews.InputView;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.utils.MessageFactory;
import net.tellefen.qs.utils.MessageUtils;

class ChatInputListener implements InputView.InputSubmitListener {

	final ChatActivity activity;
	ChatInputListener(ChatActivity act){
		this.activity = act;
	}
	@Override
	public void onSubmit(String text) {
		Message message;
		// Chat type 0 builds a system message; any other type builds a text message with flag 1.
		// The text is trimmed in both cases.
		if (activity.chatType == 0) {
			message = MessageFactory.getInstance().newSystemMessage(
					DateApplication.getCurrentUser().getUser_name(),
					activity.relation.getUser_name(), text.trim());
		} else {
			message = MessageFactory.getInstance().newTextMessage(
					DateApplication.getCurrentUser().getUser_name(),
					activity.relation.getUser_name(), text.trim(), 1);
		}
		MessageUtils.saveMessage(message);
		activity.sendTextMessage(message);
	}

}
