/*
 * Volley error callback for a greeting request held by RMProfessionGreetThread; it records the
 * failure through CMethod with code 10.
 */
package net.tellefen.qs.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.CMethod;

class GreetErrorListener implements Response.ErrorListener {

    final RMProfessionGreetThread holder;

    GreetErrorListener(RMProfessionGreetThread thread) {
        this.holder = thread;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null error is still recorded, with a null message.
        CMethod.recordSendGreetError(holder.fragment.getActivity(), 10, error != null ? error.getMessage() : null);
    }
}
