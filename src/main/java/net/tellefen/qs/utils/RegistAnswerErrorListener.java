/*
 * Volley error listener for the registration-answer request; it ignores errors, so a failed
 * request leaves the locally stored user unchanged.
 */
package net.tellefen.qs.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegistAnswerErrorListener implements Response.ErrorListener {
    final RegistAnswerThread owner;

    RegistAnswerErrorListener(RegistAnswerThread registAnswerThread) {
        this.owner = registAnswerThread;
    }


    @Override
    public void onErrorResponse(VolleyError volley) {

    }
}
