/*
 * Tap handler for a photo page: it runs the adapter's tapCallback when one is set, then finishes
 * the adapter's context, which must be an Activity or the cast throws.
 */
package net.tellefen.qs.adapter;

import android.app.Activity;
import android.view.View;

class PhotoTapFinishListener implements com.svo.photoview.d.d_2 {
    final PhotoPagerAdapter adapter;

    PhotoTapFinishListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(View view, float x, float y) {
        if (adapter.tapCallback != null) {
            adapter.tapCallback.onTap();
        }
        ((Activity) adapter.context).finish();
    }
}
