/*
 * Normalises an image url and asks the RequestManager to load it from cache or network, passing 0
 * for both size limits.
 */
package net.tellefen.qs.http;

import android.text.TextUtils;

import com.android.volley.toolbox.ImageLoader;

/**
 * 图片加载任务
 */
class ImageFetchTask implements Runnable {
    final RequestManager loader;
    final String imageUrl;
    final ImageLoader.ImageListener listener;

    ImageFetchTask(RequestManager loader, String imageUrl, ImageLoader.ImageListener listener) {
        this.loader = loader;
        this.imageUrl = imageUrl;
        this.listener = listener;
    }

    @Override
    public void run() {
        String url = imageUrl;
        // A url with neither .jpg nor .png anywhere in it gets .jpg appended, so a/b becomes
        // a/b.jpg, while a/x.png/b is left unchanged.
        if (url != null && !url.toLowerCase().contains(".jpg") &&
                !url.toLowerCase().contains(".png")) {
            url = url + ".jpg";
        }
        // Null, empty or non-http urls are dropped without the listener being told.
        if (!TextUtils.isEmpty(url) && url.contains("http")) {
            loader.getCachedOrLoadImage(url, listener, 0, 0);
        }
    }

}
