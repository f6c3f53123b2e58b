/*
 * Volley error callback for the history-relation request; it ignores every error, so nothing is
 * stored and no broadcast is sent.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HistoryRelationErrorListener implements Response.ErrorListener {
	final HistoryRelationThread fetcher;

	HistoryRelationErrorListener(HistoryRelationThread fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
