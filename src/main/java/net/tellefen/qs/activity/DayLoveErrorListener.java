/*
 * Handles a Volley network error from DayLoveActivity's recommended-users request. It raises
 * retryCount and reissues the request while the count is 3 or less, then always dismisses the
 * progress dialog.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DayLoveErrorListener implements Response.ErrorListener {


    final DayLoveActivity activity;

    DayLoveErrorListener(DayLoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.retryCount++;
        // retryCount is shared with DayLoveUsersListener, so errors on either path count toward
        // the same limit.
        if (activity.retryCount <= 3) {
            activity.loadRecommendUsers("http://api.example/user/get_recommend_users");
        }
        activity.progressHelper.dismiss();
    }

}
