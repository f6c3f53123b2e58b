/*
 * Handles the reply to the province profile update: success stores the returned user and sets
 * RESULT_OK on the home activity, reached through the task and confirm-listener chain; error and
 * failure do nothing.
 */
package net.tellefen.qs.activity;

import android.app.Activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;

class ProfileUpdateSuccessListener implements ResponseListener {

	final ProfileUpdateTask parent;

	ProfileUpdateSuccessListener(ProfileUpdateTask parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(String url, String target) {
		CMethod.updateUser(target);
		parent.parent.owner.homeActivity.setResult(Activity.RESULT_OK);
	}

	@Override
	public void onError(String url, String target) {
	}

	@Override
	public void onFailure(String url, BaseResult result) {
	}

}
