/*
 * On a Volley error while sending a chat message, records the send error by message type, marks
 * the message status "1" by its own msg_id, reloads the partner's message list and updates the
 * relation with code 5.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.adapter.MessageAdapter;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.MessageUtils;

class MessageErrorListener implements Response.ErrorListener {

	final ChatActivity activity;
	final Message message;
	MessageErrorListener(ChatActivity activtiy,Message message){
		this.activity = activtiy;
		this.message = message;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		CMethod.recordSendMsgError(activity,message.getMessage_type());
		MessageUtils.updateMessageStatus(message.msg_id,"1",null);
		((MessageAdapter)activity.messageListView.getAdapter()).refreshMessages(activity.relation.getUser_name());
		activity.updateRelationByMsg(5);
	}
	

}
