/*
 * Handles a Volley network error from FindLoverActivity's recommended-users request. rowOffset
 * serves as the retry counter: the request is reissued while it is 3 or less, and loadingHelper is
 * always dismissed.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FindLoverErrorListener implements Response.ErrorListener {
    final FindLoverActivity activity;

    FindLoverErrorListener(FindLoverActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError error) {
        activity.rowOffset = activity.rowOffset + 1;
        if (activity.rowOffset <= 3) activity.loadRecommendUsers("http://api.example/user/get_recommend_users");
        activity.loadingHelper.dismiss();
    }

}
