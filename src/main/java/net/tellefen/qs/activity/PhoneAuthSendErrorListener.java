/*
 * Network error callback for requesting an SMS code. It raises the activity's smsCount and
 * requests a code again for the same phone while the count is at most 3, then shows a send-failed
 * toast and closes the loading dialog.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.ToastUtil;

class PhoneAuthSendErrorListener implements Response.ErrorListener {
    final PhoneAuthActivity activity;
    final String phone;

    PhoneAuthSendErrorListener(PhoneAuthActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // This smsCount is also raised by the check listeners, so sends and checks share one retry
        // limit.
        activity.smsCount++;
        if (activity.smsCount <= 3) {
            activity.requestSmsCode(phone, "http://api.example/pay/send_sms");
        }
        ToastUtil.showToast("验证码下失败，稍后重试！");
        activity.loadingDialog.dismiss();
    }
}
