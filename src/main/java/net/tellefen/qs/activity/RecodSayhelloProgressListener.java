/*
 * Upload progress callback for RecodSayhelloActivity that discards every progress value, so
 * nothing about upload progress reaches the screen through it.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.FileUploader;

class RecodSayhelloProgressListener implements FileUploader.ProgressListener {

    final RecodSayhelloActivity activity;

    RecodSayhelloProgressListener(RecodSayhelloActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(double progress) {

    }
}
