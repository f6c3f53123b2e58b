/*
 * Volley error path of the registration request; it only dismisses the loading helper, so the user
 * stays on the splash screen.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegistSplashErrorListener implements Response.ErrorListener {
	final LoginSplashActivity activity;

	RegistSplashErrorListener(LoginSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadingHelper.dismiss();
	}
}
