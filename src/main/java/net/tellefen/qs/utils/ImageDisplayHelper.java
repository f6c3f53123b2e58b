/*
 * Thin static wrappers that hand image display to the shared Universal Image Loader instance; the
 * listener overloads first turn bare external-storage paths into file URIs.
 */
package net.tellefen.qs.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageDisplayHelper {
	public static void displayImage(String url, ImageView imageView, DisplayImageOptions options ){
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
	public static void displayImage(String url, ImageView imageView, ImageLoadingListener listener ){
		displayImage(url, imageView, listener, false);
	}
	public static void displayImage(String url, ImageView imageView, ImageLoadingListener listener, boolean flag ){
		// 本地文件路径加上 file:// 前缀
		if (!TextUtils.isEmpty(url)) {
			if (url.startsWith("/mnt/sdcard") || url.startsWith("/storage")) {
				url = "file://" + url;
			}
		}
		ImageLoader.getInstance().displayImage(url, imageView, listener);
	}
}
