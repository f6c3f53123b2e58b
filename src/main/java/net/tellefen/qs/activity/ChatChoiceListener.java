/*
 * Holds the chat activity for a single-choice callback whose choiced method takes no action.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.listener.SingleChoiceListener;

class ChatChoiceListener implements SingleChoiceListener {

	final ChatActivity activity;
	ChatChoiceListener(ChatActivity activity){
		this.activity = activity;
	}

	
	@Override
	public void choiced() {
		
	}

}
