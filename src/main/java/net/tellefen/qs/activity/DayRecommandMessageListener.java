/*
 * Callback for DayRecommandActivity's greeting-message request. Errors and failures resend through
 * sendGreetingMessage while extraCounter is at most 3, and success does nothing. Neither path
 * touches the progress dialog.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;

class DayRecommandMessageListener implements ResponseListener {

    final DayRecommandActivity activity;

    DayRecommandMessageListener(DayRecommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String path, String error) {
        // extraCounter is the same counter the pk-user listeners raise, so retries of one request
        // use up those left for the other.
        activity.extraCounter++;
        if (activity.extraCounter <= 3) {
            activity.sendGreetingMessage("http://api.example/message/giveMeMessage");
        }
    }

    @Override
    public void onFailure(String path, BaseResult result) {
        activity.extraCounter++;
        if (activity.extraCounter <= 3) {
            activity.sendGreetingMessage("http://api.example/message/giveMeMessage");
        }
    }

    @Override
    public void onSuccess(String path, String data) {
    }
}
