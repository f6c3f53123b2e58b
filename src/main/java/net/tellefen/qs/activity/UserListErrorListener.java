/*
 * Volley error callback for the user-list request; it hides the loading dialog and leaves userList
 * and the page counters as they are.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserListErrorListener implements Response.ErrorListener {
    final PersonInfoActivity activity;

    UserListErrorListener(PersonInfoActivity active) { activity = active; }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.loadingHelper.dismiss();
    }
}
