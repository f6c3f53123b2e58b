/*
 * Handles the reply to the greet request that SayHelloHelper sends. Failures are recorded with the
 * same code that GreetErrorListener uses. A success logs a hello to the user whose name is stored
 * as the tapped button's tag.
 */
package net.tellefen.qs.helper;

import android.view.View;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LogReporter;

class GreetResponseListener implements ResponseListener {

    final SayHelloHelper helper;
    final View view;


    GreetResponseListener(SayHelloHelper helper, View view) {
        this.helper = helper;
        this.view = view;
    }

    @Override
    public void onError(String tag, String msg) {
        CMethod.recordSendGreetError(helper.activity, 14, msg);
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        CMethod.recordSendGreetError(helper.activity, 14, result != null ? result.getMessage() : null);
    }

    @Override
    public void onSuccess(String tag, String msg) {
        // ShowQuestionTask sets this tag to the shown user's name, so the cast expects that
        // string.
        LogReporter.logHelloTo(helper.activity, (String) view.getTag(),
                "14");
    }
}
