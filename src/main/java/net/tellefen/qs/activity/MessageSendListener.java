/*
 * Response callback for sending a chat message. Error and failure record the error by message type
 * and set status "1" for userName. Success reads create_time from the response and sets status
 * "2", also storing that time when it was found. Every path ends by refreshing the message list
 * and title views so the UI shows the new status.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.MessageUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MessageSendListener implements ResponseListener {
    final PromoteMsgActivity activity;
	final String userName;
	final Message message;

    MessageSendListener(PromoteMsgActivity activity, String userName, Message message) {
        this.activity = activity;
		this.userName = userName;
		this.message = message;
	}

	@Override
	public void onError(String string, String errorMsg) {
		CMethod.recordSendMsgError(activity, message.getMessage_type(), errorMsg != null ? errorMsg : null);
		Logger2.debugLog(errorMsg);
		MessageUtils.updateMessageStatus(userName, "1", null);
        activity.refreshMessages();
        activity.initTitleViews();
	}

	@Override
	public void onFailure(String string, BaseResult baseResult) {
		CMethod.recordSendMsgError(activity, message.getMessage_type(), baseResult != null ? baseResult.getMessage() : null);
		MessageUtils.updateMessageStatus(userName, "1", null);
        activity.refreshMessages();
        activity.initTitleViews();
	}

	@Override
	public void onSuccess(String string, String responseText) {
		Logger2.debugLog(responseText);
		// The boxed Long stays null when the body is not JSON or has no create_time, which selects
		// the status-only update below.
		Long seqId = null;
		try {
			JSONObject json = new JSONObject(responseText);
			seqId = json.getLong("create_time");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// For example, a response {"create_time": 1500} stores status "2" with time 1500, while a
		// response without the key stores status "2" alone.
		if (seqId == null) {
			MessageUtils.updateMessageStatus(userName, "2", null);
		} else {
			MessageUtils.updateMessageStatusAndTime(userName, "2", null, seqId);
		}
        activity.refreshMessages();
        activity.initTitleViews();
	}
}
