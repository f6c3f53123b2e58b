/*
 * Upload progress callback for ReplySettingActivity that discards every progress value, so no
 * progress reaches the screen through it.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.FileUploader;

class ReplySettingDoubleListener implements FileUploader.ProgressListener {

    final ReplySettingActivity activity;

    ReplySettingDoubleListener(ReplySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(double progress) {

    }
}
