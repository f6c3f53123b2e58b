/*
 * Volley error listener whose handler is empty, so a failed request leaves the screen's views
 * exactly as they were.
 */
package net.tellefen.qs.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AboutMeImagesErrorListener implements Response.ErrorListener {
	final NewAboutMeActivity activity;
	AboutMeImagesErrorListener(NewAboutMeActivity activity){
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError error) {
		
	}

}
