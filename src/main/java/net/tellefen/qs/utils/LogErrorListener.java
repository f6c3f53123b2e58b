/*
 * Volley error callback for log uploads that ignores every error, so a failed upload has no effect
 * on the caller.
 */
package net.tellefen.qs.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LogErrorListener implements Response.ErrorListener {

	final  LogReporter logReporter;
	LogErrorListener(LogReporter logReporter) {
		this.logReporter = logReporter;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
	
}
