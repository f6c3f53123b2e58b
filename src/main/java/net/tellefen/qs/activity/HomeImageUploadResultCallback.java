/*
 * Result callback for HomeImageUploadRunnable. The string returned by a successful upload is
 * handed to the activity's uploadAvatar, and a failure is only logged. JSON errors from
 * uploadAvatar are printed and dropped.
 */
package net.tellefen.qs.activity;

import org.json.JSONException;

import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.Logger2;

class HomeImageUploadResultCallback implements FileUploader.UploadCallback {

	final HomeImageUploadRunnable uploadTask;

	HomeImageUploadResultCallback(HomeImageUploadRunnable uploadTask) {
		this.uploadTask = uploadTask;
	}


	@Override
	public void onSuccess(String ret) {
		try {
			uploadTask.homeActivity.uploadAvatar(ret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String ret) {
		Logger2.debugLog(ret);
	}
}
