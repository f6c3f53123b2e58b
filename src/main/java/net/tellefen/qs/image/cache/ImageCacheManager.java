/*
 * Keeps one process-wide Volley ImageLoader backed by a DiskImageCache and by RequestManager's
 * request queue.
 */
package net.tellefen.qs.image.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

import net.tellefen.qs.http.RequestManager;

/**
 * 图片缓存管理类, 使用static方式单例，便于在其它地方管理
 */
public class ImageCacheManager {

    private ImageLoader imageLoader;

    private ImageLoader.ImageCache imageCache;

    private static ImageCacheManager instance;

    /**
     * Only the first call's context, name and size take effect, with JPEG at quality 100; later
     * calls return the same instance and ignore their arguments.
     */
    public static ImageCacheManager getInstance(Context context, String uniqueName, int diskCacheSize) {
        if (null == instance) {
            instance = new ImageCacheManager();
            instance.init(context, uniqueName, diskCacheSize, Bitmap.CompressFormat.JPEG, 100, CacheType.DISK);
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return this.imageLoader;
    }

    /**
     * Builds a disk cache whatever cacheType is passed, and each call replaces both the cache and
     * the loader.
     */
    public void init(Context context, String uniqueName, int maxSize, Bitmap.CompressFormat format, int quality, CacheType cacheType) {
    	imageCache = new DiskImageCache(context, uniqueName, maxSize, format, quality);
        imageLoader = new ImageLoader(RequestManager.getInstance().getRequestQueue(), imageCache);
    }
    
    public enum CacheType {
        DISK, MEMORY
    }
}
