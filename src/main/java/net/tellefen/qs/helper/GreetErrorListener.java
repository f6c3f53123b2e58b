/*
 * Records a greet failure for the helper's activity when the Volley request errors, passing the
 * error message or null.
 */
package net.tellefen.qs.helper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.CMethod;

class GreetErrorListener implements Response.ErrorListener {

    final SayHelloHelper helper;

    GreetErrorListener(SayHelloHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Uses the same fixed code 14 as GreetResponseListener, so both failure paths are recorded
        // alike.
        CMethod.recordSendGreetError(helper.activity, 14, error != null ? error.getMessage() : null);
    }
}
