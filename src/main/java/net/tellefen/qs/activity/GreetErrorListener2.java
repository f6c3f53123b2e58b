/*
 * Records a network failure of the greeting sent by GreetThread through
 * CMethod.recordSendGreetError with code 1. It passes the Volley error message, or null when no
 * error object is given.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.CMethod;

class GreetErrorListener2 implements Response.ErrorListener {

    final GreetThread greetThread;

    GreetErrorListener2(GreetThread greetThread) {
        this.greetThread = greetThread;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CMethod.recordSendGreetError(this.greetThread.activity, 1, error != null ? error.getMessage() : null);
    }
}
