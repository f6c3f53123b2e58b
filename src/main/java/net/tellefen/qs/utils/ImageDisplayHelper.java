package net.tellefen.qs.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.d.a.b.f.a_2;

public class ImageDisplayHelper {
	public static void displayImage(String url, ImageView imageView, c_2 options ){
		d_2.a().a(url, imageView, options);
	}
	public static void displayImage(String url, ImageView imageView, a_2 listener ){
		displayImage(url, imageView, listener, false);
	}
	public static void displayImage(String url, ImageView imageView, a_2 listener, boolean flag ){
		// 本地文件路径加上 file:// 前缀
		if (!TextUtils.isEmpty(url)) {
			if (url.startsWith("/mnt/sdcard") || url.startsWith("/storage")) {
				url = "file://" + url;
			}
		}
		d_2.a().a(url, imageView, listener);
	}
}
