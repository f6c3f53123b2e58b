/*
 * Response listener for the avatar upload from HomeActivity. On success it shows a message, stores
 * the returned user, fetches the user's images again and sends a notice. On error or failure it
 * only shows the failure message.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;

class HomeUploadResponseListener implements ResponseListener {

	final HomeActivity homeActivity;

	HomeUploadResponseListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void onError(String requestCode, String ret) {
		homeActivity.showMessageOnUi("上传失败");
	}

	@Override
	public void onSuccess(String requestCode, String jsonString) {
		homeActivity.showMessageOnUi("上传成功");
		// The stored user is updated before the images are fetched and the notice is sent.
		CMethod.updateUser(jsonString);

		homeActivity.fetchUserImages();
		CMethod.sendNotice(homeActivity);
	}

	@Override
	public void onFailure(String requestCode, BaseResult ret) {
		homeActivity.showMessageOnUi("上传失败");
	}
}
