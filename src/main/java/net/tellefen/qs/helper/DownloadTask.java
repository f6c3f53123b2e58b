/*
 * Streams a URL's content into a file created through FileUtils, on whatever thread runs it.
 * Percentage progress goes to the listener while the data is copied, and the listener's onFailure
 * is called if any step throws.
 */
package net.tellefen.qs.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import net.tellefen.qs.utils.FileUtils;
import net.tellefen.qs.utils.Logger2;

class DownloadTask implements Runnable {

    final FileDownloader downloader;
    final String fileName;
    final String url;
    final FileDownloader.DownloadListener listener;

    DownloadTask(FileDownloader downloader, String fileName, String url,
                        FileDownloader.DownloadListener listener) {
        this.downloader = downloader;
        this.fileName = fileName;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            File file = FileUtils.createFile(fileName);

            URL urlObj = new URL(url);

            Logger2.debugLog("file--->" + fileName);
            URLConnection connection = urlObj.openConnection();

            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);

            int size = 0;
            int len = 0;
            // getContentLength returns -1 when the length is unknown. In that case len < total is
            // never true, so only the final 100 is reported.
            int total = connection.getContentLength();
            byte[] buf = new byte[1024];
            while ((size = in.read(buf)) > 0) {
                len += size;
                out.write(buf, 0, size);
                // Example: with total 2048, the first 1024-byte read makes len 1024 and reports
                // 50. The long multiply keeps len * 100 from overflowing int on large files. The
                // guard leaves the 100 report to the line after the loop.
                if (len < total) listener.onProgress((int) (len * 100L / total));
            }
            listener.onProgress(100);
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure();
        }
    }

}
