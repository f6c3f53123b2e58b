/*
 * Receives the reply to the profile update sent after authentication. Success stores the returned
 * user, reports RESULT_OK and closes the activity; error and failure both retry through
 * authenticate.
 */
package net.tellefen.qs.activity;

import android.app.Activity;
import android.widget.Toast;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;

class IddunResponseListener implements ResponseListener {

	final IddunActivity activity;

	IddunResponseListener(IddunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, String target) {
		CMethod.updateUser(target);
		activity.loadingDialog.dismiss();
		// RESULT_OK tells the launching screen that authentication went through before finish()
		// returns to it.
		activity.setResult(Activity.RESULT_OK);
		Toast.makeText(activity, "认证成功", Toast.LENGTH_LONG).show();
		activity.finish();
	}

	@Override
	public void onError(String url, String target) {
		++activity.retryCount;
		// The counter is raised before the check, so the first three problems retry and the fourth
		// does not; IddunErrorListener raises the same counter.
		if (activity.retryCount <= 3) {
			activity.authenticate("http://api.host-two.example/user/profile_update");
		}
		activity.loadingDialog.dismiss();
		activity.initTitleViews();
	}

	@Override
	public void onFailure(String url, BaseResult result) {
		++activity.retryCount;
		if (activity.retryCount <= 3) {
			activity.authenticate("http://api.host-two.example/user/profile_update");
		}
		activity.loadingDialog.dismiss();
		activity.initTitleViews();
	}

}
