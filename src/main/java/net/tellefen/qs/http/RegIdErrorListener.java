/*
 * Volley error listener for the push id report; it ignores the error, so a failed report leaves no
 * trace.
 */
package net.tellefen.qs.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegIdErrorListener implements Response.ErrorListener {
	final PushRegistrar owner;

	RegIdErrorListener(PushRegistrar owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

}
