/*
 * Receives the outcome of the identity photo upload: success hands the stored path to
 * updateProfile, and failure logs the message and closes the loading dialog.
 */
package net.tellefen.qs.activity;

import org.json.JSONException;

import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.Logger2;

class UploadCallback implements FileUploader.UploadCallback {

	final IdentityUploadRunnable parent;

	UploadCallback(IdentityUploadRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(String path) {
		try {
			parent.activity.updateProfile(path);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String message) {
		Logger2.debugLog(message);
		parent.activity.loadingDialog.dismiss();
	}

}
