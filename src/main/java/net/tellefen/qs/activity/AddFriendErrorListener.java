/*
 * Volley error callback for the add-friend request: on a network error it only dismisses the
 * activity's loading dialog and shows no message.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AddFriendErrorListener implements Response.ErrorListener {
    final AboutAddFriendActivity activity;

    AddFriendErrorListener(final AboutAddFriendActivity aboutAddFriendActivity) {
        this.activity = aboutAddFriendActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
    }
}
