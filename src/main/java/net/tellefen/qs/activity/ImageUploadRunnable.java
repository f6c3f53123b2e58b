/*
 * Compresses the chosen integrity photo and uploads it through the activity's photo picker, with
 * progress sent to ImageUploadProgressListener and the outcome to ImageUploadCallback.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.ImageUtils;

class ImageUploadRunnable implements Runnable {

	final IntegrityAuthActivity activity;
	final String path;

	ImageUploadRunnable(IntegrityAuthActivity activity, String path) {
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

		activity.photoPicker.uploadAlbumFile(imagePath, new ImageUploadProgressListener(this), new ImageUploadCallback(this));
	}

}
