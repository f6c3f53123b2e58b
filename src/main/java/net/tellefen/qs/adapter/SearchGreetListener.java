/*
 * Receives the server outcome of one greeting sent from SearchAdapter.onClick, holding that
 * request's dialog, User and button. Every path picks a source code from the adapter's activity: 5
 * for a FollowListActivity, matched by simple class name, and 3 for any other. Error and failure
 * record the error, close the dialog and re-enable the button. Success logs and records the
 * greeting and marks the user as greeted.
 */
package net.tellefen.qs.adapter;

import android.widget.Button;

import net.tellefen.qs.activity.FollowListActivity;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.LogReporter;

class SearchGreetListener implements ResponseListener {

    final SearchAdapter adapter;
    final LoadingDialog progressDialog;
    final User user;
    final Button helloButton;

    SearchGreetListener(SearchAdapter adapter, LoadingDialog progressDialog, User user, Button helloButton) {
        this.adapter = adapter;
        this.progressDialog = progressDialog;
        this.user = user;
        this.helloButton = helloButton;
    }

    @Override
    public void onError(String tag, String message) {
        if (adapter.activity.getClass().getSimpleName().equals(FollowListActivity.class.getSimpleName())) {// 来自关注列表
            CMethod.recordSendGreetError(adapter.activity, 5, message);
        } else {
            CMethod.recordSendGreetError(adapter.activity, 3, message);
        }
        progressDialog.dismiss();
        helloButton.setEnabled(true);
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        if (adapter.activity.getClass().getSimpleName().equals(FollowListActivity.class.getSimpleName())) {// 来自关注列表
            CMethod.recordSendGreetError(adapter.activity, 5, result != null ? result.getMessage() : null);
        } else {
            CMethod.recordSendGreetError(adapter.activity, 3, result != null ? result.getMessage() : null);
        }
        progressDialog.dismiss();
        helloButton.setEnabled(true);
    }

    @Override
    public void onSuccess(String tag, String response) {
        progressDialog.dismiss();
        CMethod.greetToast(adapter.activity);
        // The same 5 or 3 split is passed to the greeting log as a string.
        if (adapter.activity.getClass().getSimpleName().equals(FollowListActivity.class.getSimpleName())) {// 来自关注列表
            LogReporter.logHelloTo(adapter.activity, user.getUser_name(), "5");
        } else {
            LogReporter.logHelloTo(adapter.activity, user.getUser_name(), "3");
        }
        CMethod.greetSuccess(user.getUser_name());
        // The button is not re-enabled here: marking extra "1" and refreshing lets isGreetable set
        // its state on the rebind, enabled only if canGreet now returns true.
        user.extra = "1";
        adapter.notifyDataSetChanged();
    }
}
