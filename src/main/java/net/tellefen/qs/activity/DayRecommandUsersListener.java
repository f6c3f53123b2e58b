/*
 * Callback for DayRecommandActivity's pk-users request. Errors and failures retry loadPkUsers
 * while extraCounter is at most 3 and close the progress dialog. Success parses the response into
 * userPairs and then calls showNextPair.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;

class DayRecommandUsersListener implements ResponseListener {

    final DayRecommandActivity activity;

    DayRecommandUsersListener(DayRecommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String path, String error) {
        activity.extraCounter++;
        if (activity.extraCounter <= 3) {
            activity.loadPkUsers("http://api.example/user/get5pk");
        }
        activity.progressHelper.dismiss();
    }

    @Override
    public void onFailure(String path, BaseResult result) {

        activity.extraCounter++;
        if (activity.extraCounter <= 3) {
            activity.loadPkUsers("http://api.example/user/get5pk");
        }
        activity.progressHelper.dismiss();
    }

    @Override
    public void onSuccess(String path, String data) {

        // The success path leaves progressHelper open, unlike the error and failure paths above.
        activity.userPairs = activity.parseUserPairs(data);

        activity.showNextPair();
    }
}
