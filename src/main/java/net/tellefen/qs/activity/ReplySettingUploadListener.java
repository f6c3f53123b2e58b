/*
 * Response handler for a ReplySettingActivity request. Error and failure dismiss the loading
 * helper and show an upload-failure toast. Success refreshes the stored user, sets RESULT_OK,
 * swaps the timing button for the play and record-again buttons, and leaves play unchecked.
 */
package net.tellefen.qs.activity;

import android.app.Activity;
import android.view.View;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;

class ReplySettingUploadListener implements ResponseListener {
    final ReplySettingActivity activity;

    ReplySettingUploadListener(ReplySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String tag, String message) {
        activity.loadingHelper.dismiss();
        activity.showToastOnUiThread("上传失败");
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        activity.loadingHelper.dismiss();
        activity.showToastOnUiThread("上传失败");
    }

    @Override
    public void onSuccess(String tag, String response) {
        activity.showToastOnUiThread("上传成功");
        CMethod.updateUser(response);
        activity.setResult(Activity.RESULT_OK);
        activity.loadingHelper.dismiss();
        activity.recordTimingButton.setVisibility(View.INVISIBLE);
        activity.recordPlayButton.setVisibility(View.VISIBLE);
        activity.recordAgainButton.setVisibility(View.VISIBLE);
        // Unchecking with the listener detached keeps the activity's change handler from firing;
        // the listener is then reattached.
        activity.recordPlayButton.setOnCheckedChangeListener(null);
        activity.recordPlayButton.setChecked(false);
        activity.recordPlayButton.setOnCheckedChangeListener(activity);
    }
}
