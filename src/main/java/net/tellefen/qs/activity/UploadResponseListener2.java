/*
 * Handles the profile upload result for SimplePrefercInfoActivity. Errors and failures show the
 * same failure message, while success refreshes the stored user and finishes the screen.
 */
package net.tellefen.qs.activity;

import android.app.Activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;

class UploadResponseListener2 implements ResponseListener {
    final SimplePrefercInfoActivity activity;

    UploadResponseListener2(final SimplePrefercInfoActivity preferencesActivity) {
        this.activity = preferencesActivity;
    }

    @Override
    public void onError(String tag, String error) {
        activity.showMessage("上传失败");
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        activity.showMessage("上传失败");
    }

    @Override
    public void onSuccess(String tag, String response) {
        activity.setResult(Activity.RESULT_OK);
        activity.showMessage("上传成功");
        CMethod.updateUser(response);
        // Calling equals on the literal means a null fromTag takes the else branch and finishes
        // with code 1004; only SIMPLE_PREFERC_INFO gets RESULT_OK.
        if ("SIMPLE_PREFERC_INFO".equals(activity.fromTag)) {
            activity.finishWithResult(Activity.RESULT_OK);
        } else {
            activity.finishWithResult(1004);
        }
    }
}
