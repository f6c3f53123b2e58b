/*
 * On a network error during auto login, retries autoLogin while the activity's pageIndex counter
 * stays at three or under, cancels the caller's callback if one was given, and still starts push
 * registration.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.callback.ConfirmListener;
import net.tellefen.qs.http.PushRegistrar;

class LoginErrorListener implements Response.ErrorListener {

	final HomeActivity activity;
	final ConfirmListener callback;
	final PushRegistrar loader;

	LoginErrorListener(HomeActivity activity, ConfirmListener callback, PushRegistrar loader) {
		this.activity = activity;
		this.callback = callback;
		this.loader = loader;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		++activity.pageIndex;
		if (activity.pageIndex <= 3) {
			activity.autoLogin(null);
		}
		if (callback != null) {
			callback.onCancel();
		}
		loader.startPush();
	}

}
