/*
 * Receives the server's answer to a greeting sent from a SearchAdapter2 row. The error and failure
 * callbacks record the error, then close the loading dialog and re-enable the hello button. The
 * success callback closes the dialog and shows the greeting toast, logs the greeting and notes the
 * user as greeted. It then redraws the list, which sets the button's state through
 * SearchAdapter2.isGreetable. Each callback chooses 5 when the adapter's context is a
 * FollowListActivity by simple name and 3 otherwise.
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

class GreetResponseListener implements ResponseListener {
     final GreetClickListener parent;
     final LoadingDialog progressDialog;
     final User user;
     final Button button;

    GreetResponseListener(GreetClickListener greetClickListener, LoadingDialog loadingDialog, User user, Button button) {
        this.parent = greetClickListener;
        this.progressDialog = loadingDialog;
        this.user = user;
        this.button = button;
    }

    @Override
    public void onError(String result, String message) {
        if ( this.parent.adapter.context.getClass().getSimpleName().equals(FollowListActivity.class.getSimpleName())) {
            CMethod.recordSendGreetError(this.parent.adapter.context, 5, message);
        } else {
            CMethod.recordSendGreetError(this.parent.adapter.context, 3, message);
        }
        this.progressDialog.dismiss();
        this.button.setEnabled(true);
    }

    @Override
    public void onFailure(String result, BaseResult baseResult) {
        if ( this.parent.adapter.context.getClass().getSimpleName().equals(FollowListActivity.class.getSimpleName())) {
            // A failure without a result object records a null message.
            CMethod.recordSendGreetError(this.parent.adapter.context, 5, baseResult != null ? baseResult.getMessage() : null);
        } else {
            CMethod.recordSendGreetError(this.parent.adapter.context, 3, baseResult != null ? baseResult.getMessage() : null);
        }
        this.progressDialog.dismiss();
        this.button.setEnabled(true);
    }

    @Override
    public void onSuccess(String result, String message) {
        // The button is not re-enabled on success; its enabled state comes from the redraw below.
        this.progressDialog.dismiss();
        CMethod.greetToast(this.parent.adapter.context);
        if ( this.parent.adapter.context.getClass().getSimpleName().equals(FollowListActivity.class.getSimpleName())) {
            LogReporter.logHelloTo(this.parent.adapter.context, this.user.getUser_name(), "5");
        } else {
            LogReporter.logHelloTo(this.parent.adapter.context, this.user.getUser_name(), "3");
        }
        CMethod.greetSuccess(this.user.getUser_name());
        // Writes "1" into the cache that isGreetable reads, so the redraw decides the button's
        // state by asking CMethod.canGreet for this user again.
        this.user.extra = "1";
        this.parent.adapter.notifyDataSetChanged();
    }
}
