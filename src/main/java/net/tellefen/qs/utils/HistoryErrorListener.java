/*
 * Volley error listener for the history-message request. On any failure it calls onError on the
 * wrapped ResponseListener with that request's URL and an empty error string, and drops the
 * VolleyError itself.
 */
package net.tellefen.qs.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.listener.ResponseListener;

import org.json.JSONException;

final class HistoryErrorListener implements Response.ErrorListener {

    final ResponseListener listener;

    HistoryErrorListener(ResponseListener listener) {
        this.listener = listener;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            listener.onError("http://ap.app.example/message/get_history_message_list", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
