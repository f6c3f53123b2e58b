/*
 * Download listener that MediaDownloadThread hands to FileDownloader; it ignores progress updates
 * and failures, so a download runs with no feedback.
 */
package net.tellefen.qs.utils;

import net.tellefen.qs.helper.FileDownloader;

class MediaDownloadCallback implements FileDownloader.DownloadListener {
    final MediaDownloadThread parentThread;

    MediaDownloadCallback(MediaDownloadThread parentThread) {
        this.parentThread = parentThread;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFailure() {
    }
}
