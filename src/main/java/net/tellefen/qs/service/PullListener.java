/*
 * Callback handed to MessageHelper by PullMessageService: a non-empty pull result goes to the
 * service's handleResult, while failures are only logged and empty results are logged but not
 * handled.
 */
package net.tellefen.qs.service;

import android.text.TextUtils;

import net.tellefen.qs.listener.GetMessageListener;
import net.tellefen.qs.utils.Logger2;

class PullListener implements GetMessageListener {

    final PullMessageService service;

    PullListener(PullMessageService pullMessageService) {
        service = pullMessageService;
    }

    @Override
    public void onFailure() {
        Logger2.errorLog("tag_im", "本次轮巡失败 ");
    }

    @Override
    public void onSuccess(String result) {
        Logger2.errorLog("tag_im", "拉到消息----------doWakefulWork --");
        if (!TextUtils.isEmpty(result)) {
            service.handleResult(result);
        }

    }
}
