/*
 * Receives the outcomes of one greeting request built in InterestUserAdapter. Transport errors and
 * server failures are both recorded through recordSendGreetError with code 11; success shows a
 * toast, logs the greeting, tells CMethod the user was greeted, marks the shared User object, then
 * redraws the adapter.
 */
package net.tellefen.qs.adapter;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

/**
 * Handles the reply for one greeting from InterestUserAdapter. Every path dismisses the dialog.
 */
class InterestGreetResponseListener implements ResponseListener {
    final InterestUserAdapter adapter;
    final LoadingDialog loadingDialog;
    /**
     * userName is passed separately from user and is the name used for logging and for
     * greetSuccess.
     */
    final String userName;
    final User user;

    InterestGreetResponseListener(InterestUserAdapter adapter, LoadingDialog loadingDialog, String userName, User user) {
        this.adapter = adapter;
        this.loadingDialog = loadingDialog;
        this.userName = userName;
        this.user = user;
    }

    @Override
    public void onError(String tag, String message) {
        CMethod.recordSendGreetError(adapter.activity, 11, message);
        loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        // Unlike onError, the dialog is closed before the message is read; a null result is
        // recorded with a null message.
        this.loadingDialog.dismiss();
        String str = null;
        if (result != null) {
            str = result.getMessage();
        }
        CMethod.recordSendGreetError(adapter.activity, 11, str);
    }

    @Override
    public void onSuccess(String tag, String response) {
        loadingDialog.dismiss();
        ToastUtil.showResToast(R.string.greet_success);
        LogReporter.logHelloTo(adapter.activity, userName, "11");
        CMethod.greetSuccess(userName);
        // This is the same User object as in the adapter's list, so "1" makes later taps on this
        // avatar return early.
        user.extra = "1";
        adapter.notifyDataSetChanged();
    }
}
