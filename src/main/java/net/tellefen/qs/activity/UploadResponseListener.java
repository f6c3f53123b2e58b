/*
 * Handles an image upload response for the activity. Error and failure show an upload-failed
 * result. Success shows upload succeeded, updates the user from the response, sends a notice and
 * reloads the user's images.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;

class UploadResponseListener implements ResponseListener {
    final PromoteMsgActivity activity;

    UploadResponseListener(PromoteMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String tag, String extra) {
        activity.showUploadedImage("上传失败");
    }

    @Override
    public void onFailure(String requestUrl, BaseResult errorResult) {
        activity.showUploadedImage("上传失败");
    }

    @Override
    public void onSuccess(String tag, String responseText) {
        // The success text is shown before the user data is updated from responseText.
        activity.showUploadedImage("上传成功");

        CMethod.updateUser(responseText);
        CMethod.sendNotice(activity);
        activity.loadUserImages();
    }
}
