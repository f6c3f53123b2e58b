/*
 * On a background thread, submits one answer for each message in the activity's messages list
 * against its current question receiveQ. Each message's text is matched against the option texts
 * to get an answer index. That index goes into a JSON object with the question id, the text and
 * cmd_t, which is handed to sendMessage together with the message.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.Message;

import org.json.JSONException;
import org.json.JSONObject;

class AnswerSubmitThread extends Thread {
    final PromoteMsgActivity activity;

    AnswerSubmitThread(PromoteMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        int i = 0;
        while (i < activity.messages.size()) {
            final Message message = activity.messages.get(i);
            int j = 0;
            while (j < activity.receiveQ.getA().length) {
                String strA = activity.receiveQ.getA()[j];
                // The match is exact string equality, so j stops at the first equal option or runs
                // to the array length.
                if (message.content.equals(strA))
                    break;
                j++;
            }
            // 没有匹配的选项时按第一个选项提交
            if (j >= activity.receiveQ.getA().length) {
                j = 0;
            }
            // A JSONException skips only this message; the loop still goes on to the next one.
            try {
                JSONObject jr = new JSONObject();
                jr.put("q", activity.receiveQ.getId());
                jr.put("a", j);
                jr.put("r", message.content);
                jr.put("cmd_t", activity.receiveQ.getCmd_t());
                activity.sendMessage(message, jr);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            i++;
        }
    }
}
