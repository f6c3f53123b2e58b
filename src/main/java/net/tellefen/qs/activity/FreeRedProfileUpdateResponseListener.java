/*
 * Handles the server reply to posting an avatar. On success it closes the loading dialog, reports
 * success, stores the returned user and then reloads the album from the primary URL. On error or
 * failure it retries the post through the fallback URL up to three times, then closes the dialog
 * and reports failure.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ToastUtil;

class FreeRedProfileUpdateResponseListener implements
        ResponseListener {

    final FreeRedWomenServiceActivity freeRedActivity;
    final String imagePath;

    FreeRedProfileUpdateResponseListener(
            FreeRedWomenServiceActivity freeRedActivity, String imagePath) {
        this.freeRedActivity = freeRedActivity;
        this.imagePath = imagePath;
    }

    @Override
    public void onError(String requestCode, String ret) {
        // requestCount is shared with the album listeners on the same activity, so each retry here
        // leaves fewer retries for them.
        freeRedActivity.requestCount++;
        if (freeRedActivity.requestCount <= 3) {
            try {
                freeRedActivity.postAvatar(imagePath,
                        "http://ap.fallback.example/user/profile_update");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The dialog is closed and the failure toast is shown even when a retry has just been
        // started.
        freeRedActivity.loadingHelper.dismiss();
        ToastUtil.showToast("上传失败");
    }

    @Override
    public void onSuccess(String requestCode, String jsonString) {
        freeRedActivity.loadingHelper.dismiss();

        ToastUtil.showToast("上传成功");

        // The user is updated from the reply before the album request is sent.
        CMethod.updateUser(jsonString);
        freeRedActivity
                .checkOtherUser("http://ap.primary.example/user/images");
    }

    @Override
    public void onFailure(String requestCode, BaseResult ret) {
        freeRedActivity.requestCount++;
        if (freeRedActivity.requestCount <= 3) {
            try {
                freeRedActivity.postAvatar(imagePath,
                        "http://ap.fallback.example/user/profile_update");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        freeRedActivity.loadingHelper.dismiss();
        ToastUtil.showToast("上传失败");
    }
}
