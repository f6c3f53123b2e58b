/*
 * Response handler for a RecodSayhelloActivity request. Error and failure both close the loading
 * dialog and show an upload-failure message. Success refreshes the stored user from the response,
 * sets RESULT_OK, and hides the record button while showing the play and record-again controls.
 */
package net.tellefen.qs.activity;

import android.app.Activity;
import android.view.View;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;

class RecodSayhelloUploadListener implements ResponseListener {
    final RecodSayhelloActivity activity;

    RecodSayhelloUploadListener(RecodSayhelloActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String tag, String message) {
        activity.loadingDialog.dismiss();
        activity.showMessage("上传失败");
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        activity.loadingDialog.dismiss();
        activity.showMessage("上传失败");
    }

    @Override
    public void onSuccess(String tag, String response) {
        activity.showMessage("上传成功");
        CMethod.updateUser(response);
        // RESULT_OK reaches whichever activity started this one once it finishes, without any data
        // intent.
        activity.setResult(Activity.RESULT_OK);
        activity.loadingDialog.dismiss();
        activity.recordButton.setVisibility(View.INVISIBLE);
        activity.playCheckBox.setVisibility(View.VISIBLE);
        activity.recordAgainButton.setVisibility(View.VISIBLE);
    }
}
