/*
 * Handles a Volley transport error for a greeting sent from PersonInfoActivity. It reports the
 * error, closes both the passed LoadingDialog and the activity's loadingHelper, shows the
 * greeting-failed toast and re-enables helloButton so another try is possible.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

class GreetErrorListener3 implements Response.ErrorListener {
    final PersonInfoActivity activity;
    final LoadingDialog loadingDialog;

    GreetErrorListener3(PersonInfoActivity active, LoadingDialog LoadingDialog) {
        activity = active;
        loadingDialog = LoadingDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Passes 4 with the Volley message, or null when no error object is given.
        CMethod.recordSendGreetError(activity, 4, (volleyError != null)?volleyError.getMessage():null);
        loadingDialog.dismiss();
        ToastUtil.showResToast(R.string.greet_failure);
        Logger2.debugLog("error_response:"+volleyError.toString());
        Logger2.debugLog("error_response:"+volleyError.getLocalizedMessage());
        activity.loadingHelper.dismiss();
        activity.helloButton.setEnabled(true);
    }
}
