/*
 * Handles the user-info reply: every callback hides the loading dialog, and only success parses
 * the body into a new User, binds it to the screen and loads its photos.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;

class UserInfoResponseListener implements ResponseListener {
    final PersonInfoActivity activity;

    UserInfoResponseListener(PersonInfoActivity active) {
        activity = active;
    }

    @Override
    public void onError(String tag, String errorMsg) {
        // Errors and failures leave currentUser unchanged.
        activity.loadingHelper.dismiss();
    }

    @Override
    public void onFailure(String requestTag, BaseResult baseResult) {
        activity.loadingHelper.dismiss();
    }

    @Override
    public void onSuccess(String requestTag, String result) {
        activity.loadingHelper.dismiss();
        // currentUser is replaced before bindUser and loadPhotos run, so both run after the new
        // user is parsed.
        activity.currentUser = new User().parse(result);
        activity.bindUser(activity.currentUser);
        activity.loadPhotos();
    }
}
