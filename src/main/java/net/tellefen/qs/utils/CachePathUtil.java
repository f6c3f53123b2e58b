/*
 * Builds the path of the app's cache directory, with a trailing separator so callers can append a
 * file name directly.
 */
package net.tellefen.qs.utils;

import android.content.Context;

import java.io.File;

public class CachePathUtil {
    /**
     * 获取内置SD卡或外置SD卡的缓存路径.
     */
    public static String getCachePath(Context context) {
        // The external cache dir is null when shared storage is unavailable, so the internal cache
        // dir is used instead.
        File file = context.getExternalCacheDir();
        if (null == file) {
            file = context.getCacheDir();
        }
        return file.getAbsolutePath() + File.separator;
    }
}
