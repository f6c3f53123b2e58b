/*
 * Callback for the greeting sent by GreetThread. Error and failure both record through
 * CMethod.recordSendGreetError with code 1, passing the error text or the result's message (null
 * when there is no result). Success logs the greeted user's name with LogReporter.logHelloTo and
 * the tag "1".
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LogReporter;

class GreetResponseListener2 implements ResponseListener {

    final GreetThread greetThread;

    GreetResponseListener2(GreetThread greetThread) {
        this.greetThread = greetThread;
    }

    @Override
    public void onError(String path, String error) {
        CMethod.recordSendGreetError(this.greetThread.activity, 1, error);
    }

    @Override
    public void onFailure(String path, BaseResult result) {
        CMethod.recordSendGreetError(this.greetThread.activity, 1, result != null ? result.getMessage() : null);
    }

    @Override
    public void onSuccess(String path, String data) {
        LogReporter.logHelloTo(this.greetThread.activity.getApplicationContext(), this.greetThread.user.getUser_name(), "1");
    }
}
