/*
 * Handles a Volley network error from FindPWActivity's password-recovery submission. It retries
 * submitReset while retryCount is at most 3, dismisses loadingHelper, and shows a toast. The toast
 * appears on every error, including those that trigger a retry.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.ToastUtil;

class FindPWErrorListener implements Response.ErrorListener {

    final FindPWActivity activity;

    FindPWErrorListener(FindPWActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError error) {
        activity.retryCount++;
        if (activity.retryCount <= 3) {
            activity.submitReset("http://api.example/user/find_password");
        }
        activity.loadingHelper.dismiss();
        ToastUtil.showToast("\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5");
    }

}
