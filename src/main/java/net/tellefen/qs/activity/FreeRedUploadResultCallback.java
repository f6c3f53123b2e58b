/*
 * Upload result callback for FreeRedImageUploadTask. On success, the returned string is posted as
 * the avatar to the primary profile-update URL. On failure, it reports the failure and closes the
 * loading dialog.
 */
package net.tellefen.qs.activity;

import org.json.JSONException;

import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.ToastUtil;

class FreeRedUploadResultCallback implements
		FileUploader.UploadCallback {

	final FreeRedImageUploadTask uploadTask;

	FreeRedUploadResultCallback(FreeRedImageUploadTask uploadTask) {
		this.uploadTask = uploadTask;
	}

	@Override
	public void onSuccess(String ret) {
		try {
			uploadTask.freeRedActivity.postAvatar(ret,
					"http://ap.primary.example/user/profile_update");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String ret) {
		ToastUtil.showToast("上传失败");
		uploadTask.freeRedActivity.loadingHelper.dismiss();
	}
}
