/*
 * Response listener for HomeActivity. On success it passes the returned JSON to
 * CMethod.updateImage. Error and failure are ignored, so no retry or message follows them.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;

class HomeImageUploadResponseListener implements ResponseListener {

	final HomeActivity homeActivity;

	HomeImageUploadResponseListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void onError(String requestCode, String ret) {

	}

	@Override
	public void onSuccess(String requestCode, String jsonString) {
		CMethod.updateImage(jsonString);
	}

	@Override
	public void onFailure(String requestCode, BaseResult ret) {

	}
}
