/*
 * Handles a transport failure of a greeting sent from NearbyPersonAdapter.onClick. It records the
 * error with code 7, shows the greeting-failure toast and closes the loading dialog that onClick
 * opened.
 */
package net.tellefen.qs.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

class GreetErrorListener3 implements Response.ErrorListener {
    final NearbyPersonAdapter adapter;
    final LoadingDialog dialog;

    GreetErrorListener3(NearbyPersonAdapter adapter, LoadingDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null error passes a null message instead of throwing.
        CMethod.recordSendGreetError(adapter.activity, 7, error != null ? error.getMessage() : null);
        ToastUtil.showResToast(R.string.greet_failure);
        dialog.dismiss();
    }
}
