/*
 * Receives the outcome of an integrity photo upload: success passes the stored path to
 * updateProfileAvatar, and failure posts a try-again-later toast to the UI thread.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.FileUploader;

class ImageUploadCallback implements FileUploader.UploadCallback {

	final ImageUploadRunnable parent;

	ImageUploadCallback(ImageUploadRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(String path) {
		try {
			parent.activity.updateProfileAvatar(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String message) {
		parent.activity.runOnUiThread(new UploadFailedToastRunnable(this));
	}

}
