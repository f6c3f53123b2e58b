/*
 * Receives the server outcome of a greeting sent from RecommendAdapter.greetUser. Error and
 * failure both record the error with source code 2, show a toast and close the adapter's shared
 * dialog. Success logs and records the greeting, marks the User's extra as "1" and refreshes the
 * list so the row is bound again.
 */
package net.tellefen.qs.adapter;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.ToastUtil;

class GreetResponseListener3 implements ResponseListener {

    final RecommendAdapter adapter;
    final User user;

    GreetResponseListener3(RecommendAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onError(String tag, String message) {
        CMethod.recordSendGreetError(adapter.activity, 2, message);
        ToastUtil.showToast("打招呼失败");
        adapter.progressDialog.dismiss();
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        CMethod.recordSendGreetError(adapter.activity, 2, result != null ? result.getMessage() : null);
        ToastUtil.showToast("打招呼失败");
        adapter.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(String tag, String response) {
        CMethod.greetToast(adapter.activity);
        LogReporter.logHelloTo(adapter.activity, user.getUser_name(), "2");
        CMethod.greetSuccess(user.getUser_name());
        // Setting extra to "1" before notifyDataSetChanged makes isGreetable treat this user as
        // greeted on the rebind, so the button stays disabled unless canGreet still returns true.
        user.extra = "1";
        adapter.notifyDataSetChanged();
        adapter.progressDialog.dismiss();
    }
}
