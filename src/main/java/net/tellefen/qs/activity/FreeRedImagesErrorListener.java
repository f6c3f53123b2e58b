/*
 * Volley error handler for the album request of FreeRedWomenServiceActivity. It repeats the
 * request through the fallback URL while the activity's requestCount is at most three.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// 获取相册的errorListener
class FreeRedImagesErrorListener implements Response.ErrorListener {

    final FreeRedWomenServiceActivity freeRedActivity;

    FreeRedImagesErrorListener(
            FreeRedWomenServiceActivity freeRedActivity) {
        this.freeRedActivity = freeRedActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // requestCount is also raised by the profile-update listeners, so their retries use up the
        // same limit.
        freeRedActivity.requestCount++;
        if (freeRedActivity.requestCount <= 3) {
            freeRedActivity
                    .checkOtherUser("http://ap.fallback.example/user/images");
        }
    }
}
