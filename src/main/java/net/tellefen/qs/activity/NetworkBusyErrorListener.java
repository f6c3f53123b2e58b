/*
 * Volley error callback that hides the loading dialog and shows a fixed network-busy toast,
 * leaving the details in the VolleyError unused.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.ToastUtil;

class NetworkBusyErrorListener implements Response.ErrorListener {
    final PersonInfoActivity activity;

    NetworkBusyErrorListener(PersonInfoActivity active) {
        activity = active;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.loadingHelper.dismiss();
        ToastUtil.showToast("网络繁忙，请稍后重试！");
    }
}
