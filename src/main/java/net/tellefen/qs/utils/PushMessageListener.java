/*
 * Callback for a message fetch started by a push: a non-empty response is logged and forwarded to
 * CMethod.tellAppGetMessageOK. Exceptions from that handoff are printed and swallowed, and
 * failures are ignored.
 */
package net.tellefen.qs.utils;

import android.content.Context;

import net.tellefen.qs.listener.GetMessageListener;

final class PushMessageListener implements
        GetMessageListener {
    final Context context;

    PushMessageListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (!CMethod.isEmpty(response)) {
                Logger2.errorLog("tag_im", "接收到极光push 客户端去拉消息任务完成");
                CMethod.tellAppGetMessageOK(context, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
    }
}
