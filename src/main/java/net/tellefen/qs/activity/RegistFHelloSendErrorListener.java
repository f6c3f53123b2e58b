/*
 * Volley error callback for the request built by RegistFHelloSendThread. It only writes a debug
 * log line; there is no retry and no user-visible message.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.Logger2;

class RegistFHelloSendErrorListener implements Response.ErrorListener {

    final RegistFHelloSendThread thread;

    RegistFHelloSendErrorListener(RegistFHelloSendThread thread) {
        this.thread = thread;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.debugLog("onErrorResponse");
    }
}
