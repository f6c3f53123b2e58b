/*
 * Background thread that downloads a message's media file. The URL is the CDN base joined with the
 * message content, and the file is saved to a local path from CMethod.
 */
package net.tellefen.qs.utils;

import android.content.Context;

import net.tellefen.date.PayUrls;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.helper.FileDownloader;

final class MediaDownloadThread extends Thread {
    final Message message;
    final Context context;

    MediaDownloadThread(Message message, Context context) {
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        FileDownloader fileDownloader = new FileDownloader();
        // The content is treated as a path relative to PayUrls.cdnBaseUrl, which
        // ConfigPreferences.saveConfig sets from cow_media_url; if that was never saved, the URL
        // starts with whatever the static field holds.
        String url = PayUrls.cdnBaseUrl + message.content;
        final String netfilePath = CMethod.getNetfilePath(context, url);
        try {
            fileDownloader.download(url, netfilePath, new MediaDownloadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
