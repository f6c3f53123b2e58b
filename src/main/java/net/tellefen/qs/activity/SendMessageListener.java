/*
 * Handles the server reply for a sent chat message identified by msgId. Error and failure record a
 * send error for the message type, mark the stored message status "1" and reload the list; failure
 * also shows a toast. Success marks the message status "2", stores the server create_time when
 * present, reloads the list and resets the free letter right to code 0 with today as the free day.
 */
package net.tellefen.qs.activity;

import net.tellefen.date.AppPrefs;
import net.tellefen.qs.adapter.MessageAdapter;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SendMessageListener implements ResponseListener{

	final ChatActivity activity;
	final String msgId;
	final Message message;
	SendMessageListener(ChatActivity activity,String msgId,Message message){
		this.activity = activity;
		this.msgId = msgId;
		this.message = message;
	}
	
	@Override
	public void onError(String url, String message) {
		// The parameter named message shadows the field, so the chat message itself is reached
		// through this.message.
		String m = message==null?null:message;
		CMethod.recordSendMsgError(activity, this.message.getMessage_type(),m);
		MessageUtils.updateMessageStatus(msgId, "1",null);
		((MessageAdapter)activity.messageListView.getAdapter()).refreshMessages(activity.relation.getUser_name());
	}

	@Override
	public void onFailure(String url, BaseResult error) {
		CMethod.recordSendMsgError(activity, message.getMessage_type(),error!=null?error.getMessage():null);
		ToastUtil.showToast("发送失败!");
		MessageUtils.updateMessageStatus(msgId, "1",null);
		((MessageAdapter) activity.messageListView.getAdapter())
		.refreshMessages(activity.relation.getUser_name());
	}

	@Override
	public void onSuccess(String url, String message) {
		// 发送消息成功
		// 更新本地消息状态
		Logger2.debugLog("success____" + message);
		Long time = null;
		try {
			JSONObject result = new JSONObject(message);
			time = result.getLong("create_time");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A missing or unparsable create_time leaves time null, so only the status changes;
		// otherwise the server time is stored with it.
		if (time == null) {
			MessageUtils.updateMessageStatus(msgId, "2",
					null);
		} else {
			MessageUtils.updateMessageStatusAndTime(msgId,
					"2", null, time);
		}
		this.message.create_time = time + "";
		((MessageAdapter) activity.messageListView.getAdapter())
				.refreshMessages(activity.relation.getUser_name());
		// 更新免费信权益，权益码为0，免费日期为当日
		AppPrefs.setStrategyLetterDayRight(0);
		AppPrefs.setStrategyLetterFreeDay(CMethod.getToday());
		
	}

}
