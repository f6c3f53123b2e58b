/*
 * Response handler for a RedQuestionsActivity save, carrying a result string fixed when the
 * listener is built. Error and failure dismiss the progress helper and show a save-failure toast.
 * Success dismisses it, refreshes the stored user from the response, returns the result string
 * under the extra "result" with RESULT_OK, and finishes the activity.
 */
package net.tellefen.qs.activity;

import android.app.Activity;
import android.content.Intent;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ToastUtil;

class RedQuestionsSaveListener implements ResponseListener {

    final RedQuestionsActivity activity;

    final String result;

    RedQuestionsSaveListener(RedQuestionsActivity activity, String result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onError(String tag, String message) {
        activity.utilsHelper.dismiss();
        ToastUtil.showToast("保存失败");
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        activity.utilsHelper.dismiss();
        ToastUtil.showToast("保存失败");
    }

    @Override
    public void onSuccess(String tag, String response) {
        activity.utilsHelper.dismiss();
        ToastUtil.showToast("保存成功");
        CMethod.updateUser(response);
        Intent intent = new Intent();
        intent.putExtra("result", result);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
