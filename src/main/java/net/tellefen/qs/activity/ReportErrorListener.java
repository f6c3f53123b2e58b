/*
 * Volley error callback for the report request: hides the loading dialog and shows the fixed
 * network-busy toast instead of the error's details.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.ToastUtil;

class ReportErrorListener implements Response.ErrorListener {
    final PersonInfoActivity activity;

    ReportErrorListener(PersonInfoActivity active) { activity = active; }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.loadingHelper.dismiss();
        ToastUtil.showToast("网络繁忙，请稍后重试！");
    }
}
