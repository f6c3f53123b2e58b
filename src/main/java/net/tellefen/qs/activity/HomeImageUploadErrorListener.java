/*
 * Volley error listener for HomeActivity with an empty handler, so a network error on its request
 * has no visible effect.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HomeImageUploadErrorListener implements Response.ErrorListener {

	final HomeActivity homeActivity;

	HomeImageUploadErrorListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}


	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
