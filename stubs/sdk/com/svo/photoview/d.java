// Stand-in for the PhotoView library's attacher class (named "d" by the app's code); only its
// photo-tap listener interface ("d_2") is used.
package com.svo.photoview;

import android.view.View;

public class d {
    public interface d_2 {
        void a(View view, float x, float y);
    }
}
