/*
 * Shows an image from a URL in an ImageView through ImageDisplayHelper, with one shared option set
 * that caches both in memory and on disk.
 */
package net.tellefen.date;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import net.tellefen.qs.utils.ImageDisplayHelper;

public class ImageLoader2 {
    private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static void loadSquareImage(Context context, String url, ImageView view) {
        ImageDisplayHelper.displayImage(url, view, options);
    }
}
