/*
 * Receives the outcome of a single greeting sent from NearbyPersonAdapter.onClick, holding that
 * adapter, the greeted user and the loading dialog shown for the request. On success it lets the
 * remove listener drop the user, reports the greeting, marks the user as greeted and redraws the
 * list. On a server failure or an error it records the failure with code 7 and shows the failure
 * toast. Every path ends by dismissing the dialog.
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
 * 附近的人列表发送招呼的回调
 *
 */
class GreetListener implements ResponseListener {
    final NearbyPersonAdapter adapter;
    final User user;
    final LoadingDialog dialog;

    GreetListener(NearbyPersonAdapter adapter, User user, LoadingDialog dialog) {
        this.adapter = adapter;
        this.user = user;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String tag, String response) {
        // removeListener is set only through NearbyPersonAdapter.init, so it is null if init was
        // never called.
        if (adapter.removeListener != null) {
            adapter.removeListener.onRemove(user);
        }
        CMethod.greetToast(adapter.activity);
        CMethod.greetSuccess(user.getUser_name());
        LogReporter.logHelloTo(adapter.activity, user.getUser_name(), "7");
        // 标记为已打招呼
        user.extra = "1";
        // Redraws so that isGreetable sees extra "1" and enables the button only while
        // CMethod.canGreet still allows this user.
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        CMethod.recordSendGreetError(adapter.activity, 7,result != null ? result.getMessage() : null);
        ToastUtil.showResToast(R.string.greet_failure);
        dialog.dismiss();
    }

    @Override
    public void onError(String tag, String errorMsg) {
        CMethod.recordSendGreetError(adapter.activity, 7,errorMsg);
        ToastUtil.showResToast(R.string.greet_failure);
        dialog.dismiss();
    }
}
