/*
 * Retries the user image request against the second host on a network error; the activity's
 * pendingFlag counts attempts, so at most three retries run.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ImagesErrorListener implements Response.ErrorListener {

	final IntegrityAuthActivity activity;

	ImagesErrorListener(IntegrityAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		++activity.pendingFlag;
		if (activity.pendingFlag <= 3) {
			activity.startUpload("http://api.host-two.example/user/images");
		}
	}

}
