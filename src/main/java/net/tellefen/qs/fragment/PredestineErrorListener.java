/*
 * Volley error listener for PredestineFragment whose handler is empty, so request errors change
 * nothing on screen.
 */
package net.tellefen.qs.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PredestineErrorListener implements Response.ErrorListener {
	final PredestineFragment fragment;
	PredestineErrorListener(PredestineFragment fragment){
		this.fragment = fragment;
	}

	public void onErrorResponse(VolleyError error) {
		
	}

}
