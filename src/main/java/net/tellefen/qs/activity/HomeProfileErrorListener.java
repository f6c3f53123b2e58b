/*
 * Volley error listener for HomeActivity with an empty handler, so errors on its request are
 * dropped without effect.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HomeProfileErrorListener implements Response.ErrorListener {

	final HomeActivity homeActivity;

	HomeProfileErrorListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
