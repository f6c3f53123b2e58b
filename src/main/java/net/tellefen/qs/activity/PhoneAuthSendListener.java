/*
 * Handles the request that sends an SMS code. Error and failure count toward smsCount and resend
 * while it is at most 3, each with a failure toast. Success closes the dialog, sets smsSent and
 * schedules SendCooldownTask to clear it again.
 */
package net.tellefen.qs.activity;

import java.util.Timer;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.ToastUtil;

/**
 * 短信发送回调
 **/
class PhoneAuthSendListener implements ResponseListener {
    final PhoneAuthActivity activity;
    final String phone;

    PhoneAuthSendListener(PhoneAuthActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onError(String s, String error) {
        activity.smsCount++;
        if (activity.smsCount <= 3) {
            activity.requestSmsCode(phone, "http://api.example/pay/send_sms");
        }
        ToastUtil.showToast("验证码下失败，稍后重试！");
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String s, BaseResult baseResult) {
        activity.smsCount++;
        if (activity.smsCount <= 3) {
            activity.requestSmsCode(phone, "http://api.example/pay/send_sms");
        }
        // The toast text is the message carried in baseResult.
        ToastUtil.showToast(baseResult.getMessage());
        activity.loadingDialog.dismiss();

    }

    @Override
    public void onSuccess(String s, String response) {
        activity.loadingDialog.dismiss();
        activity.smsSent = true;
        // Each success creates its own Timer, whose background thread runs the cooldown; a code
        // sent now keeps smsSent true for 60 000 ms.
        Timer timerSendDone = new Timer();
        timerSendDone.schedule(new SendCooldownTask(this), 60 * 1000);
        ToastUtil.showToast("验证码下发成，请注意查收短信！");
    }
}
