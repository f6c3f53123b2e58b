/*
 * Handles the server reply to a greeting sent from a DayRecommendAdapter row. Error and failure
 * both record the failure with a source code picked from the host activity's class, then show the
 * failure toast. Success shows the success toast, tells CMethod of the greeting, logs it with the
 * same source code as text, marks the user as greeted and refreshes the list. Every path dismisses
 * the loading dialog last.
 */
package net.tellefen.qs.adapter;

import net.tellefen.qs.activity.DayLoveActivity;
import net.tellefen.qs.activity.FindLoverActivity;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

class DayGreetResponseListener
        implements ResponseListener {
    final DayRecommendAdapter adapter;
    final User user;
    final LoadingDialog loadingDialog;

    DayGreetResponseListener(DayRecommendAdapter adapter, User user, LoadingDialog loadingDialog) {
        this.adapter = adapter;
        this.user = user;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onError(String tag, String message) {
        // Matching compares simple class names, so only DayLoveActivity (code 15) and
        // FindLoverActivity (code 8) are recorded; any other host, including a subclass of either,
        // records nothing and still gets the toast.
        String str = adapter.activity.getClass().getSimpleName();
        if (str.equals(DayLoveActivity.class.getSimpleName())) {
            CMethod.recordSendGreetError(adapter.activity, 15, message);
        } else if (str.equals(FindLoverActivity.class.getSimpleName())) {
            CMethod.recordSendGreetError(adapter.activity, 8, message);
        }
        ToastUtil.showResToast(R.string.greet_failure);
        loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        String simpleName = adapter.activity.getClass().getSimpleName();
        if (simpleName.equals(DayLoveActivity.class.getSimpleName())) {
            // result may be null, in which case null is recorded as the message.
            CMethod.recordSendGreetError(adapter.activity, 15, result != null ? result.getMessage() : null);
        } else if (simpleName.equals(FindLoverActivity.class.getSimpleName())) {
            CMethod.recordSendGreetError(adapter.activity, 8, result != null ? result.getMessage() : null);
        }
        ToastUtil.showResToast(R.string.greet_failure);
        loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String tag, String response) {
        ToastUtil.showResToast(R.string.greet_success);
        CMethod.greetSuccess(this.user.getUser_name());
        String simpleName = adapter.activity.getClass().getSimpleName();
        if (simpleName.equals(DayLoveActivity.class.getSimpleName())) {
            LogReporter.logHelloTo(adapter.activity, this.user.getUser_name(), "15");
        } else if (simpleName.equals(FindLoverActivity.class.getSimpleName())) {
            LogReporter.logHelloTo(adapter.activity, this.user.getUser_name(), "8");
        }
        // The value "1" is what DayRecommendAdapter.isGreetable treats as greeted. The refresh
        // below then re-enables this row's button only if CMethod.canGreet now returns true.
        user.extra = "1";
        adapter.notifyDataSetChanged();
        loadingDialog.dismiss();
    }
}
