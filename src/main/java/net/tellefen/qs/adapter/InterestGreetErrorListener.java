/*
 * Volley error callback for one greeting sent from InterestUserAdapter: it records the failure
 * against the adapter's activity and closes the loading dialog that the caller opened.
 */
package net.tellefen.qs.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;

class InterestGreetErrorListener
        implements Response.ErrorListener {
    final InterestUserAdapter adapter;
    final LoadingDialog loadingDialog;

    InterestGreetErrorListener(InterestUserAdapter adapter, LoadingDialog loadingDialog) {
        this.adapter = adapter;
        this.loadingDialog = loadingDialog;
    }

    /**
     * A null error is recorded with a null message. The dialog is dismissed on every call.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        String str = null;
        if (error != null) {
            str = error.getMessage();
        }
        // 11 is the same code the response listener passes to recordSendGreetError and, as "11",
        // to logHelloTo.
        CMethod.recordSendGreetError(adapter.activity, 11, str);
        loadingDialog.dismiss();
    }
}
