/*
 * Runnable holding one toast message so it can be posted as a task. run() shows the message
 * captured at construction through ToastUtil.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.ToastUtil;

class ReplySettingToastRunnable implements Runnable {

    final ReplySettingActivity activity;

    final String message;

    ReplySettingToastRunnable(ReplySettingActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.showToast(message);
    }
}
