/*
 * Runnable that compresses the image at imagePath through ImageUtils with the value 100 and
 * uploads the resulting file through the activity's sessionHelper. UploadProgressListener2 logs
 * the progress and UploadResultListener gets the outcome.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.ImageUtils;

class ImageUploadRunnable2 implements Runnable {
    final PromoteMsgActivity activity;
    final String imagePath;

    ImageUploadRunnable2(PromoteMsgActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

	@Override
	public void run() {
		String path = ImageUtils.compressImageIfLarge(activity, imagePath, 100);
		// A null path from compression means no upload starts and no callback runs.
		if (path != null) {
			activity.sessionHelper.uploadAlbumFile(path,
                    new UploadProgressListener2(this), new UploadResultListener(this));
		}
	}
}
