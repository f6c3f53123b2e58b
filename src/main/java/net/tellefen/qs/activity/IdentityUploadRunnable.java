/*
 * Compresses the chosen identity photo and uploads it through the activity's photo picker, with
 * progress sent to UploadProgressListener and the outcome to UploadCallback.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.ImageUtils;

class IdentityUploadRunnable implements Runnable {

	final IdentityAuthActivity activity;
	final String path;

	IdentityUploadRunnable(IdentityAuthActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		String imagePath = ImageUtils.compressImageIfLarge(activity, path, 100);
		// When compression returns null, nothing is uploaded and neither listener is called.
		if (imagePath == null) {
			return;
		}

		activity.photoPicker.uploadAlbumFile(imagePath, new UploadProgressListener(this), new UploadCallback(this));
	}

}
