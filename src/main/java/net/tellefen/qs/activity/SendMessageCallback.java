/*
 * Callback for sending one chat message from ChatActivity. Error and failure mark the stored
 * message with status "1", and success marks it "2" with the sent content and, when the response
 * has one, its create_time. Each path then refreshes the adapter for the current relation's user
 * and calls updateRelationByMsg with 6, 7 or 8 respectively.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.adapter.MessageAdapter;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.MessageUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SendMessageCallback implements ResponseListener {

    final ChatActivity activity;

    /**
     * The local message whose msg_id identifies the stored row to update.
     */
    final Message message;

    final String content;

    SendMessageCallback(ChatActivity activity, Message message, String content) {
        this.activity = activity;
        this.message = message;
        this.content = content;
    }

    @Override
    public void onError(String path, String error) {
        // The status is written before the adapter refresh, so the list is reloaded after the
        // change.
        MessageUtils.updateMessageStatus(this.message.msg_id, "1", null);
        ((MessageAdapter) this.activity.messageListView.getAdapter()).refreshMessages(this.activity.relation.getUser_name());
        this.activity.updateRelationByMsg(6);
    }

    @Override
    public void onFailure(String path, BaseResult result) {
        MessageUtils.updateMessageStatus(this.message.msg_id, "1", null);
        ((MessageAdapter) this.activity.messageListView.getAdapter()).refreshMessages(this.activity.relation.getUser_name());
        this.activity.updateRelationByMsg(7);
    }

    @Override
    public void onSuccess(String path, String data) {
        // A boxed Long stays null when create_time is missing or unparsable, which selects the
        // status-only update below.
        Long onTime = null;
        try {
            JSONObject jsonBody = new JSONObject(data);
            onTime = jsonBody.getLong("create_time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (onTime == null) {
            MessageUtils.updateMessageStatus(this.message.msg_id,
                    "2", this.content);
        } else {
            MessageUtils.updateMessageStatusAndTime(this.message.msg_id,
                    "2", this.content, onTime);
        }
        // The in-memory message gets the same time that was stored, as text.
        this.message.create_time = onTime + "";
        ((MessageAdapter) this.activity.messageListView.getAdapter()).refreshMessages(this.activity.relation.getUser_name());

        this.activity.updateRelationByMsg(8);
    }
}
