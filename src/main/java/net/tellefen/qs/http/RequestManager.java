/*
 * Process-wide holder of one Volley RequestQueue and ImageLoader, created on the first getInstance
 * call. The queue is built on a DiskBasedCache and a HurlStack-backed network and is started at
 * once. addRequest applies a fixed timeout and an optional tag before queueing, cancelRequests
 * cancels by that tag, and image loads go through the ImageLoader obtained from ImageCacheManager.
 */
package net.tellefen.qs.http;

import android.graphics.Bitmap;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

import java.io.File;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.image.cache.ImageCacheManager;
import net.tellefen.qs.utils.CachePathUtil;

public class RequestManager {

    private RequestQueue requestQueue;
    private static RequestManager instance;
    private static String cacheUniqueName = "RequestManager-uniqueName";
    private ImageLoader imageLoader = null;
    /**
     * One eighth of the heap limit, counted in KB: a 256 MB limit gives 268435456 / 1024 / 8 =
     * 32768. The same number sizes both the image cache and the disk cache.
     */
    private final int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
    /**
     * Declared after maxCacheSize because field initializers run in order and this one reads it;
     * it is already set when the constructor body builds the queue.
     */
    private DiskBasedCache diskCache = new DiskBasedCache(new File(CachePathUtil.getCachePath(DateApplication.getAppContext())), maxCacheSize);

    private RequestManager() {
        imageLoader = ImageCacheManager.getInstance(DateApplication.getAppContext(), cacheUniqueName, maxCacheSize).getImageLoader();
        requestQueue = new RequestQueue(getDiskCache(), new BasicNetwork(new HurlStack()));
        // Without start the queue has no dispatchers, and added requests would never be sent.
        requestQueue.start();
    }

    final ImageContainer getCachedOrLoadImage(final String requestUrl, final ImageListener listener,
                                              int maxWidth, int maxHeight) {
        ImageContainer container = null;
        // The served Volley's ImageLoader.get() looks in its own cache first.
        Bitmap bitmap = null;
        if (bitmap != null) {
            listener.onResponse(container = imageLoader.new ImageContainer(bitmap, requestUrl, null, null), false);
        } else {
            container = imageLoader.get(requestUrl, listener, maxWidth, maxHeight);
        }
        return container;
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    private Cache getDiskCache() {
        return diskCache;
    }

    public void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        // Every request gets a 20000 ms timeout and zero retries, replacing any policy it already
        // had.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    public void cancelRequests(Object tag) {
        // Volley matches tags by identity, so only requests tagged with this same object are
        // cancelled.
        requestQueue.cancelAll(tag);
    }

    public void loadImageAsync(String url, ImageListener listener) {
        // Posts an ImageFetchTask to the main thread's queue, so it runs there later whichever
        // thread calls this.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new ImageFetchTask(this, url, listener));
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
