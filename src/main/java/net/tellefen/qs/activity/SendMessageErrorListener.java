/*
 * On a Volley error for a sent chat message, records the error with the message type and the error
 * text, or null without an error object, marks the message found by the given msgId with status
 * "1" and reloads the partner's message list; unlike MessageErrorListener it leaves the relation
 * alone.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.adapter.MessageAdapter;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.MessageUtils;

class SendMessageErrorListener implements Response.ErrorListener {

	final ChatActivity activity;
	final Message message;
	final String msgId;
	
	SendMessageErrorListener(ChatActivity activity,Message message,String mid){
		this.activity = activity;
		this.message = message;
		this.msgId = mid;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		String m = error==null?null:error.getMessage();
		CMethod.recordSendMsgError(activity, message.getMessage_type(),m);
		MessageUtils.updateMessageStatus(msgId, "1",null);
		((MessageAdapter)activity.messageListView.getAdapter()).refreshMessages(activity.relation.getUser_name());
	}	
}
