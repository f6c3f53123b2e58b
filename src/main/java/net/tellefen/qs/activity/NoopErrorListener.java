/*
 * Volley error listener that ignores every error; the activity reference is kept but not used.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NoopErrorListener implements Response.ErrorListener {
    final PromoteMsgActivity activity;

    NoopErrorListener(PromoteMsgActivity activity) {
        this.activity = activity;
	}

	@Override
    public void onErrorResponse(VolleyError error) {

    }
}
