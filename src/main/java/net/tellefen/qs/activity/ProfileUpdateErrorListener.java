/*
 * Ignores network errors from the province profile update sent by ProfileUpdateTask; nothing is
 * retried or shown.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProfileUpdateErrorListener implements Response.ErrorListener {

	final ProfileUpdateTask parent;

	ProfileUpdateErrorListener(ProfileUpdateTask parent) {
		this.parent = parent;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

}
