/*
 * Handles a network-level failure of a greeting sent from RecommendAdapter. It records the error
 * with source code 2 and the error's message (null when the error itself is null), closes the
 * adapter's shared loading dialog and shows a failure toast.
 */
package net.tellefen.qs.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ToastUtil;

class GreetErrorListener5 implements Response.ErrorListener {

    final RecommendAdapter adapter;

    GreetErrorListener5(RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CMethod.recordSendGreetError(adapter.activity, 2, error != null ? error.getMessage() : null);
        adapter.progressDialog.dismiss();
        ToastUtil.showToast("打招呼失败");
    }
}
