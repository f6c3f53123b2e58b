/*
 * Acts as both the ResponseListener and the Volley ErrorListener of one greeting sent from
 * PredestineAdapter, so every outcome of the request ends here. The three failure callbacks reduce
 * to one message string and share failed(); success and failure both dismiss the dialog.
 */
package net.tellefen.qs.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

/**
 * 缘分列表打招呼的结果，入口编号2
 */
class PredestineGreetListener implements ResponseListener, Response.ErrorListener {
    final PredestineAdapter adapter;
    final User user;
    final LoadingDialog dialog;

    PredestineGreetListener(PredestineAdapter adapter, User user, LoadingDialog dialog) {
        this.adapter = adapter;
        this.user = user;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String tag, String response) {
        CMethod.greetToast(adapter.activity);
        CMethod.greetSuccess(user.getUser_name());
        LogReporter.logHelloTo(adapter.activity, user.getUser_name(), "2");
        // Redrawing the list rebinds the hello buttons, so the one for this user picks up any
        // change greetSuccess made to what CMethod.canGreet returns.
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        failed(result != null ? result.getMessage() : null);
    }

    @Override
    public void onError(String tag, String errorMsg) {
        failed(errorMsg);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        failed(error != null ? error.getMessage() : null);
    }

    private void failed(String message) {
        // 2 is the same code this listener passes to logHelloTo on success.
        CMethod.recordSendGreetError(adapter.activity, 2, message);
        ToastUtil.showResToast(R.string.greet_failure);
        dialog.dismiss();
    }
}
