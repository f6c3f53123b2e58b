/*
 * Handles a network error on the post-authentication profile update by retrying through
 * authenticate while the activity's shared retryCount stays at three or under, then closes the
 * loading dialog and rebuilds the title.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class IddunErrorListener implements Response.ErrorListener {

	final IddunActivity activity;

	IddunErrorListener(IddunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		++activity.retryCount;
		if (activity.retryCount <= 3) {
			activity.authenticate("http://api.host-two.example/user/profile_update");
		}
		activity.loadingDialog.dismiss();
		activity.initTitleViews();
	}

}
