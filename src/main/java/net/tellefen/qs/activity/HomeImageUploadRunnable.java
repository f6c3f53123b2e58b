/*
 * Background task that compresses the image at path and, when compression gives a file, uploads it
 * through the activity's statHelper with the progress and result callbacks.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.ImageUtils;

class HomeImageUploadRunnable implements Runnable {

    final HomeActivity homeActivity;
    final String path;

    HomeImageUploadRunnable(HomeActivity homeActivity, String path) {
        this.homeActivity = homeActivity;
        this.path = path;
    }

    @Override
    public void run() {
        String compressFilePath = ImageUtils.compressImageIfLarge(
                homeActivity, path, 100);
        // A null result skips the upload, and no callback runs.
        if (compressFilePath != null) {
            homeActivity.statHelper.uploadAlbumFile(
                    compressFilePath,
                    new HomeImageUploadProgressCallback(this),
                    new HomeImageUploadResultCallback(this));
        }
    }
}
