/*
 * Static forwarder to View.postOnAnimation, which runs r on the next animation frame.
 */
package net.tellefen.qs.cviews;

import android.view.View;

class JellyBeanViewHelper {
    static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
