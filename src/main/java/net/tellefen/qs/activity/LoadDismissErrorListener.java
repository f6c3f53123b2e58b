/*
 * Volley error callback that only hides the activity's loading dialog; the error itself is neither
 * shown to the user nor logged.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoadDismissErrorListener implements Response.ErrorListener {
    final PersonInfoActivity activity;

    LoadDismissErrorListener(PersonInfoActivity active) {
        activity = active;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.loadingHelper.dismiss();
    }
}
