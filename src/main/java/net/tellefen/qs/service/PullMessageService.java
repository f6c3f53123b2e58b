/*
 * Worker that performs one message pull per wakeful request: doWakefulWork runs
 * MessageHelper.pullMessages with a PullListener, which calls back into handleResult. handleResult
 * parses the JSON into NotifiInfo and shows a notification when the message is of the notice kind
 * or the app is in the background.
 */
package net.tellefen.qs.service;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.commonsware.cwac.wakeful.WakefulIntentService;

import net.tellefen.qs.entityno.NotifiInfo;
import net.tellefen.qs.helper.MessageHelper;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;

/**
 * 拉消息服务
 */
public class PullMessageService extends WakefulIntentService {
    private Context appContext = this;

    public PullMessageService() {
        super(PullMessageService.class.getSimpleName());
    }



    final void handleResult(String result) {
        NotifiInfo info = new Gson().fromJson(result, NotifiInfo.class);
        // A notice means message_type "3" with content_type "4"; a null parse result counts as not
        // a notice.
        boolean isNoticeMessage = info != null && "3".equals(info.message_type) && "4".equals(info.content_type);
        if (isNoticeMessage || CMethod.isBackground(this)) {
            Logger2.errorLog("tag_im", "拉到消息----------" + "通知到了"
                    + "GetMessageService" + "->handleResult------"
                    + "notice");
            MessageHelper.showNotification(this, result);
        }
    }

    @Override
    protected void doWakefulWork(Intent intent) {
        new MessageHelper(appContext, new PullListener(this)).pullMessages();
    }
}
