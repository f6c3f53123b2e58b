/*
 * Volley error handler for the avatar profile update. While the shared requestCount allows, it
 * resubmits the same image path to the fallback URL, and it always closes the loading dialog
 * afterwards.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FreeRedProfileUpdateErrorListener implements
        Response.ErrorListener {

    final FreeRedWomenServiceActivity freeRedActivity;
    final String imagePath;

    FreeRedProfileUpdateErrorListener(
            FreeRedWomenServiceActivity freeRedActivity, String imagePath) {
        this.freeRedActivity = freeRedActivity;
        this.imagePath = imagePath;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        freeRedActivity.requestCount++;
        if (freeRedActivity.requestCount <= 3) {
            // Exceptions from postAvatar are printed and swallowed, so the loading dialog is still
            // dismissed below.
            try {
                freeRedActivity.postAvatar(imagePath,
                        "http://ap.fallback.example/user/profile_update");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        freeRedActivity.loadingHelper.dismiss();
    }
}
