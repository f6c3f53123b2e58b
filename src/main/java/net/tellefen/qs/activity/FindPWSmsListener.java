/*
 * Callback for the SMS verification-code request. Errors and failures resend through sendSmsCode
 * for the same account while retryCount is at most 3 and dismiss the dialog; only failure also
 * shows a toast. Success starts a 60-second countdown, sets timeLocked and shows a toast.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.ToastUtil;

class FindPWSmsListener implements ResponseListener {

    final FindPWActivity activity;

    final String account;

    FindPWSmsListener(FindPWActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onError(String path, String error) {
        activity.retryCount++;
        if (activity.retryCount <= 3) {
            activity.sendSmsCode(this.account, "http://api.example/pay/send_sms");
        }
        activity.loadingHelper.dismiss();
    }

    @Override
    public void onFailure(String path, BaseResult result) {
        // retryCount is shared with the password-reset and login listeners of FindPWActivity, so
        // earlier retries there leave fewer here.
        activity.retryCount++;
        if (activity.retryCount <= 3) {
            activity.sendSmsCode(this.account, "http://api.example/pay/send_sms");
        }
        activity.loadingHelper.dismiss();
        ToastUtil.showToast("\u8be5\u53f7\u7801\u6ca1\u6709\u88ab\u7ed1\u5b9a");
    }

    @Override
    public void onSuccess(String path, String data) {
        activity.loadingHelper.dismiss();
        activity.startCountdown(60);
        // timeLocked stays true until FindPWHandler's tick reaches the end of the count and clears
        // it.
        activity.timeLocked = true;
        ToastUtil.showToast("\u9a8c\u8bc1\u7801\u5df2\u4e0b\u53d1");
    }

}
