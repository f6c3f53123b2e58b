/*
 * Starts each download on a new thread that runs DownloadTask. The Context constructor does not
 * keep its argument.
 */
package net.tellefen.qs.helper;

import android.content.Context;
import android.text.TextUtils;

public class FileDownloader {

    public FileDownloader(Context context) {
    }


    public FileDownloader() {
    }

    public void download(String url, String fileName, DownloadListener listener) {
        // A null or empty url fails at once with NullPointerException, before any thread starts.
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url 是空");
        }

        new Thread(new DownloadTask(this, fileName, url, listener)).start();
    }


    /**
     * Both callbacks are invoked on the download thread, not the UI thread.
     */
    public static interface DownloadListener {
        public void onFailure();

        public void onProgress(int progress);
    }

}
