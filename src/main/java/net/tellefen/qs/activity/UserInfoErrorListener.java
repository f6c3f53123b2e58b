/*
 * Volley error callback for the user-info request that only hides the loading dialog, leaving the
 * current profile as it was.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserInfoErrorListener implements Response.ErrorListener {
    final PersonInfoActivity activity;

    UserInfoErrorListener(PersonInfoActivity active) {
        activity = active;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.loadingHelper.dismiss();
    }
}
