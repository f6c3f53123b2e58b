/*
 * Reacts to the user's picks in a promoted-message question. choiced builds a voice-type message
 * from the picked text, saves it and refreshes the list, then sends it with a JSON answer holding
 * the question id, option index, text and cmd_t, and sets replyFlag. With no network it only shows
 * a toast. onCheckedLink maps a link keyword to the welcome dialog or to another screen.
 */
package net.tellefen.qs.activity;

import android.content.Intent;

import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.listener.PromoteChoiceListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.MessageFactory;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PromoteChoiceHandler implements PromoteChoiceListener {
    final PromoteMsgActivity activity;

    PromoteChoiceHandler(PromoteMsgActivity activity) {
        this.activity = activity;
    }

	@Override
	public void choiced(String text, int index) {
		// The message is saved and shown only when the network check passes, so a pick made
		// offline leaves nothing behind locally.
		if (CMethod.isNet(activity)) {
			Message message = MessageFactory.getInstance().newVoiceMessage(
                    activity.userName, activity.relation.getUser_name(),
					text, "3", "98");

			MessageUtils.saveMessage(message);
            activity.refreshMessages();

			try {
				JSONObject jr = new JSONObject();
                jr.put("q", activity.receiveQ.getId());
				jr.put("a", index);
				jr.put("r", text);
                jr.put("cmd_t", activity.receiveQ.getCmd_t());
				activity.sendMessage(message, jr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            // replyFlag is set even when building the JSON threw and nothing was sent.
            activity.replyFlag = 1;
		} else {
			ToastUtil.showToast("请检查您的网络链接");
		}
	}
	
    // 将所选选项中的链接进行跳转
	@Override
	public void onCheckedLink(String itemLink) {
		Intent intent = new Intent();
		// Switching on a null itemLink throws NullPointerException. An unknown keyword matches no
		// case and only gets the log line; claim and head both open the welcome dialog.
		switch (itemLink) {
        case "claim":
        case "head":
			DialogUtils.showWelcomeDialog(activity);
            break;
        case "detail":
            CMethod.leaveToInforPerfect(activity);
			break;
        case "phone":
            CMethod.leaveToPhoneAnthen(activity);
            break;
        case "authen":
            CMethod.leaveToIDAnthen(activity);
			break;
		}
        Logger2.debugLog("----->" + itemLink);
	}

}
