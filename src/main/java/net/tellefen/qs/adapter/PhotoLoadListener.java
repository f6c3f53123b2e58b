/*
 * Image load callback for one photo page: on success or failure it hides that page's progress bar,
 * and on failure it also shows a "图片加载失败" toast unless the adapter has no context or its
 * currentUrl begins with "file".
 */
package net.tellefen.qs.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

class PhotoLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final PhotoPagerAdapter adapter;
    final ProgressBar loadingBar;

    PhotoLoadListener(PhotoPagerAdapter adapter, ProgressBar loadingBar) {
        this.adapter = adapter;
        this.loadingBar = loadingBar;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        loadingBar.setVisibility(View.GONE);
        // The check reads the adapter's shared currentUrl, not the imageUri passed to this call.
        if (adapter.context != null && !adapter.currentUrl.startsWith("file")) {
            Toast.makeText(adapter.context, "图片加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
