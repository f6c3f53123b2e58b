/*
 * Volley error callback for the recommended-users load: only clears SayHelloHelper's loading flag,
 * and the error itself is ignored.
 */
package net.tellefen.qs.helper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RecommendUsersErrorListener implements Response.ErrorListener {

    final SayHelloHelper helper;

    RecommendUsersErrorListener(SayHelloHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        helper.loading = false;
    }
}
