/*
 * Background task that compresses the chosen image and, when that gives a file, uploads it through
 * the activity's dialogHelper. Upload progress is logged, and the uploaded result is passed on to
 * the avatar update.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.ImageUtils;

// 上传图片的线程
class FreeRedImageUploadTask implements Runnable {

    final FreeRedWomenServiceActivity freeRedActivity;
    final String imagePath;

    FreeRedImageUploadTask(FreeRedWomenServiceActivity freeRedActivity,
            String imagePath) {
        this.freeRedActivity = freeRedActivity;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        String compressFilePath = ImageUtils.compressImageIfLarge(
                freeRedActivity, imagePath, 100);

        // When compression returns null, nothing is uploaded and no callback runs.
        if (compressFilePath != null) {
            freeRedActivity.dialogHelper.uploadAlbumFile(compressFilePath,
                    new FreeRedUploadProgressCallback(this),
                    new FreeRedUploadResultCallback(this));
        }
    }
}
