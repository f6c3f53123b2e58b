/*
 * Handles a Volley network error from DayRecommandActivity's pk-users request. It raises
 * extraCounter and calls loadPkUsers again while the counter is at most 3, then always dismisses
 * the progress dialog.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DayRecommandErrorListener implements Response.ErrorListener {

    final DayRecommandActivity activity;

    DayRecommandErrorListener(DayRecommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.extraCounter++;
        if (activity.extraCounter <= 3) {
            activity.loadPkUsers("http://api.example/user/get5pk");
        }
        activity.progressHelper.dismiss();
    }
}
