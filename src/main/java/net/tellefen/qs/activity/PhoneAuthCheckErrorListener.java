/*
 * Network error callback for SMS code checking. It raises the activity's smsCount and retries the
 * check for the same phone while the count is at most 3, then shows a network-error toast and
 * closes the loading dialog.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.ToastUtil;

class PhoneAuthCheckErrorListener implements Response.ErrorListener {

    final PhoneAuthActivity activity;
    final String phone;

    PhoneAuthCheckErrorListener(PhoneAuthActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // smsCount is the same counter the send-code listeners raise, so failed sends and failed
        // checks count toward one limit.
        activity.smsCount++;
        if (activity.smsCount <= 3) {
            activity.verifySmsCode(phone, "http://api.example/pay/check_sms");
        }
        ToastUtil.showToast("网络错误");
        activity.loadingDialog.dismiss();
    }
}
