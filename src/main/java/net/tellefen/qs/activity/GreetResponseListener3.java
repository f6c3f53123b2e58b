/*
 * Handles the server's answer to a greeting sent from PersonInfoActivity. Both failure paths
 * report the error, close the dialogs, toast the failure and re-enable helloButton for a retry.
 * Success sets the activity result, logs and records the greeting, disables helloButton and moves
 * on through showNextUser.
 */
package net.tellefen.qs.activity;

import android.content.Intent;

import net.tellefen.qs.config.ExtraKeys;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

class GreetResponseListener3 implements ResponseListener {
    final PersonInfoActivity activity;
    final LoadingDialog loadingDialog;

    GreetResponseListener3(PersonInfoActivity active, LoadingDialog LoadingDialog) {
        activity = active;
        loadingDialog = LoadingDialog;
    }

    @Override
    public void onError(String requestTag, String errorMsg) {
        CMethod.recordSendGreetError(activity, 4, errorMsg);
        loadingDialog.dismiss();
        ToastUtil.showResToast(R.string.greet_failure);
        activity.helloButton.setEnabled(true);
        activity.loadingHelper.dismiss();
    }

    @Override
    public void onFailure(String requestTag, BaseResult baseResult) {
        // Passes 4 with the server message, or null when no result object is given.
        CMethod.recordSendGreetError(activity, 4, (baseResult != null)?baseResult.getMessage():null);
        loadingDialog.dismiss();
        ToastUtil.showResToast(R.string.greet_failure);
        activity.loadingHelper.dismiss();
        activity.helloButton.setEnabled(true);
    }

    @Override
    public void onSuccess(String requestTag, String result) {
        loadingDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra(ExtraKeys.otherNameKey, activity.currentUser.getUser_name());
        // Result code 1001 carries the greeted user's name back to whichever activity started this
        // one for a result.
        activity.setResult(1001, intent);
        CMethod.greetToast(activity);
        LogReporter.logHelloTo(activity.getApplicationContext(), activity.currentUser.getUser_name(),"4");
        CMethod.greetSuccess(activity.currentUser.getUser_name());
        // The button stays disabled after success, unlike both failure paths, which re-enable it.
        activity.helloButton.setEnabled(false);
        // hobbyList is compared directly, so it must be non-null here; only "from_near" triggers
        // the ordered greeting broadcast.
        if (activity.hobbyList.equals("from_near")) {
            Intent intent2 = new Intent("other_profile_send_greet");
            activity.sendOrderedBroadcast(intent2, null);
        }
        activity.loadingHelper.dismiss();
        // Moves on only after every step above has read the current user's name.
        activity.showNextUser();
    }
}
