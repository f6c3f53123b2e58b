/*
 * Handles a failed login request on the password-recovery screen: it counts the failure on the
 * activity, retries the reset while the count allows, then hides the loading indicator and shows a
 * toast.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.ToastUtil;

class FindPWLoginErrorListener implements Response.ErrorListener {

    final FindPWActivity activity;

    final String account;

    FindPWLoginErrorListener(FindPWActivity activity, String account) {
        this.activity = activity;
        this.account = account;

    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // The count lives on the activity, so every listener shares it. Because it rises before
        // the check, failures one to three retry and the fourth stops.
        activity.retryCount++;
        if (activity.retryCount <= 3) {
            activity.resetPassword(this.account, "http://api.example/user/login");
        }
        // This runs even when a retry was just started.
        activity.loadingHelper.dismiss();
        ToastUtil.showToast("\u6682\u65f6\u65e0\u6cd5\u767b\u5f55\u8bf7\u7a0d\u5019\uff01");
    }

}
