/*
 * Handles the album response for FreeRedWomenServiceActivity. On success it hands the JSON to
 * CMethod.updateImage. On error or failure it retries through the fallback URL, counted by the
 * activity's shared requestCount.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;

// 获取相册的responseListener
class FreeRedImagesResponseListener implements ResponseListener {

    final FreeRedWomenServiceActivity freeRedActivity;

    FreeRedImagesResponseListener(
            FreeRedWomenServiceActivity freeRedActivity) {
        this.freeRedActivity = freeRedActivity;
    }

    @Override
    public void onError(String requestCode, String ret) {
        // Counting before the check allows at most three retries in total. The counter is shared
        // with the Volley error listener and the profile-update listeners.
        freeRedActivity.requestCount++;
        if (freeRedActivity.requestCount <= 3) {
            freeRedActivity
                    .checkOtherUser("http://ap.fallback.example/user/images");
        }
    }

    @Override
    public void onSuccess(String requestCode, String jsonString) {
        // The raw JSON text is passed on as is, without parsing it here.
        CMethod.updateImage(jsonString);
    }

    @Override
    public void onFailure(String requestCode, BaseResult ret) {
        freeRedActivity.requestCount++;
        if (freeRedActivity.requestCount <= 3) {
            freeRedActivity
                    .checkOtherUser("http://ap.fallback.example/user/images");
        }
    }
}
