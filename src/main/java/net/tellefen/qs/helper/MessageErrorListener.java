/*
 * Turns any Volley error on a MessageHelper request into the owner listener's onFailure and
 * ignores the error content.
 */
package net.tellefen.qs.helper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MessageErrorListener implements Response.ErrorListener {

    final MessageHelper owner;

    MessageErrorListener(MessageHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.listener.onFailure();
    }
}
