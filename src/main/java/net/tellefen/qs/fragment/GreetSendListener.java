/*
 * Result callback for the same greeting request. Success logs a greeting to the user named in the
 * fragment's question, with code "10". Server error or failure records a greeting error with code
 * 10 and whatever message is available.
 */
package net.tellefen.qs.fragment;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LogReporter;

class GreetSendListener implements ResponseListener {

    final RMProfessionGreetThread holder;

    GreetSendListener(RMProfessionGreetThread thread) {
        this.holder = thread;
    }

    @Override
    public void onSuccess(String tag, String response) {
        LogReporter.logHelloTo(holder.fragment.getActivity(), holder.fragment.question.getUser_name(), "10");
    }

    @Override
    public void onError(String tag, String response) {
        CMethod.recordSendGreetError(holder.fragment.getActivity(), 10, response);
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        // A null result is recorded with a null message.
        CMethod.recordSendGreetError(holder.fragment.getActivity(), 10, result != null ? result.getMessage() : null);
    }
}
