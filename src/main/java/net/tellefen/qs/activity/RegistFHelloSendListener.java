/*
 * Response handler for the greeting batch sent by RegistFHelloSendThread. Only success does more
 * than log: it reports the recipient names to LogReporter.logHello with the thread's activity and
 * the code "10", then logs the raw response.
 */
package net.tellefen.qs.activity;

import java.util.ArrayList;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.Logger2;

class RegistFHelloSendListener implements ResponseListener {

    final RegistFHelloSendThread thread;

    /**
     * Recipient user names, in the order their greetings were added to the batch.
     */
    final ArrayList userNames;

    RegistFHelloSendListener(RegistFHelloSendThread thread, ArrayList userNames) {
        this.thread = thread;
        this.userNames = userNames;
    }

    @Override
    public void onError(String tag, String message) {
        Logger2.debugLog("onError");
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        Logger2.debugLog("onFailure");
    }

    @Override
    public void onSuccess(String tag, String response) {
        LogReporter.logHello(thread.activity, userNames, "10");
        Logger2.debugLog(response);
    }
}
