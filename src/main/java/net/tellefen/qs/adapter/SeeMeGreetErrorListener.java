/*
 * Handles a transport failure of a greeting sent from SeeMeAdapter. The error is recorded with
 * code 6 and the Volley message, or null when error is null, and the loading dialog is dismissed
 * without any toast.
 */
package net.tellefen.qs.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;

class SeeMeGreetErrorListener implements Response.ErrorListener {
    final SeeMeAdapter adapter;
    final LoadingDialog dialog;

    SeeMeGreetErrorListener(SeeMeAdapter adapter, LoadingDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CMethod.recordSendGreetError(adapter.activity, 6,  error != null ? error.getMessage() : null);
        dialog.dismiss();
    }
}
