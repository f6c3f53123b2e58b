/*
 * Adapts a Volley error into CheckSendCallback.onFailure and discards the error details. With a
 * null callback the error is simply dropped.
 */
package net.tellefen.qs.helper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 请求出错时通知回调失败
 */
final class FailureCallbackListener implements Response.ErrorListener {

    final CheckSendHelper.CheckSendCallback callback;

    FailureCallbackListener(CheckSendHelper.CheckSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (null != callback) {
            callback.onFailure();
        }
    }
}
