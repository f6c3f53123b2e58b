/*
 * Volley error listener for SimplePrefercInfoActivity that ignores every error: no message is
 * shown and no state changes.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NoOpErrorListener implements Response.ErrorListener {
    final SimplePrefercInfoActivity activity;

    NoOpErrorListener(final SimplePrefercInfoActivity preferencesActivity2) {
        this.activity = preferencesActivity2;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
