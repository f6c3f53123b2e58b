/*
 * Runs r on the next animation frame from API 16 through JellyBeanViewHelper, and on older
 * versions posts it after 16 ms, about one frame at 60 fps.
 */
package net.tellefen.qs.cviews;

import android.os.Build;
import android.view.View;

public class ViewPostHelper {
    public static void postOnAnimation(View view, Runnable r) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            JellyBeanViewHelper.postOnAnimation(view, r);
        }else {
            view.postDelayed(r, 16L);
        }
    }
}
