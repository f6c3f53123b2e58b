/*
 * Network error callback for sending a chat message. It records the error by message type and
 * calls updateMessageStatus for userName with status "1", the same status MessageSendListener uses
 * on error and failure (its success sets "2"). It then refreshes the message list and title views.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.MessageUtils;

class MessageSendErrorListener implements Response.ErrorListener {
    final PromoteMsgActivity activity;
	final Message message;
	final String userName;

	MessageSendErrorListener(PromoteMsgActivity activity, Message message,
			String userName) {
		this.activity = activity;
		this.message = message;
		this.userName = userName;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// error may be null, in which case null is recorded as the message.
		CMethod.recordSendMsgError(activity, message.getMessage_type(), error != null ? error
				.getMessage() : null);

		MessageUtils.updateMessageStatus(userName, "1", null);
        activity.refreshMessages();
        activity.initTitleViews();
	}
}
