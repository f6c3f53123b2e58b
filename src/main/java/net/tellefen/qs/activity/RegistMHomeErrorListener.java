/*
 * Volley error callback that only dismisses RegistMHomeActivity's loading dialog. No message is
 * shown, and the activity stays open.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegistMHomeErrorListener implements Response.ErrorListener {

    final RegistMHomeActivity activity;

    RegistMHomeErrorListener(RegistMHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
    }
}
