/*
 * Server-response callback for one greet sent from the list. Error and failure record the send
 * error under code 9, show the failure toast and close the loading dialog. Success logs the hello,
 * records the greet for that user name, sets the user's extra to "1" and redraws the adapter.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

/**
 * sayHello回调
 **/
class GreetResponseListener4 implements ResponseListener {

    final GreetClickListener click;
    final User user;

    GreetResponseListener4(GreetClickListener click, User user) {
        this.click = click;
        this.user = user;
    }

    @Override
    public void onError(String string, String errorMsg) {
        CMethod.recordSendGreetError(click.adapter.activity, 9, errorMsg);
        ToastUtil.showResToast(R.string.greet_failure);
        click.adapter.activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String string, BaseResult result) {
        // result may be null; null is then recorded as the message.
        CMethod.recordSendGreetError(click.adapter.activity, 9, result != null ? result.getMessage() : null);
        ToastUtil.showResToast(R.string.greet_failure);

        click.adapter.activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String string, String s) {
        ToastUtil.showResToast(R.string.greet_success);
        LogReporter.logHelloTo(click.adapter.activity, user.getUser_name(), "9");
        CMethod.greetSuccess(user.getUser_name());
        // extra is set on the same User object that came from the clicked view's tag, and
        // notifyDataSetChanged then redraws the rows.
        user.extra = "1";
        click.adapter.notifyDataSetChanged();
        click.adapter.activity.loadingDialog.dismiss();
    }
}
