/*
 * Logs avatar upload progress at error level through Logger2 and does nothing else.
 */
package net.tellefen.qs.fragment;

import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.Logger2;

class AvatarUploadProgressListener implements FileUploader.ProgressListener {
    final AvatarUploadRunnable owner;

    AvatarUploadProgressListener(AvatarUploadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(final double progress) {
        // progress is a fraction, so a value of 0.25 is logged as 25.0%.
        Logger2.errorLog("上传图片进度 ： " + 100.0 * progress + "%");
    }
}
