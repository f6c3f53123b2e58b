/*
 * Handles a Volley network error from the SMS verification-code request. It resends through
 * sendSmsCode for the same account while retryCount is at most 3, then dismisses loadingHelper and
 * shows a toast. The toast is shown whether or not a retry was issued.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.ToastUtil;

class FindPWSmsErrorListener implements Response.ErrorListener {

    final FindPWActivity activity;

    /**
     * Kept so a retry requests a code for the same account.
     */
    final String account;

    FindPWSmsErrorListener(FindPWActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        activity.retryCount++;
        if (activity.retryCount <= 3) {
            activity.sendSmsCode(this.account, "http://api.example/pay/send_sms");
        }
        activity.loadingHelper.dismiss();
        ToastUtil.showToast("\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5");
    }

}
