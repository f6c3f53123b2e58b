/*
 * Completion callback for a recorded-file upload started by ReplySettingActivity. On success it
 * moves the local file to the recorder's cache path for the full media URL and passes the relative
 * URL to updateAutoReplyMedia. On failure it logs, dismisses the loading helper and shows an
 * upload-failure toast.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.ConfigPreferences;
import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.FileUtils;
import net.tellefen.qs.utils.Logger2;

class ReplySettingUploadCallback implements FileUploader.UploadCallback {

    final ReplySettingActivity activity;

    final String path;

    ReplySettingUploadCallback(ReplySettingActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onSuccess(String url) {
        Logger2.errorLog("ChatActivity", url);
        ConfigPreferences config = new ConfigPreferences(activity);
        // The relative path from the server is prefixed with the configured media base and a
        // slash; for example, base "B" and url "x/1.amr" give "B/x/1.amr".
        String mediaUrl = config.getCowMediaUrl() + "/" + url;
        String downMediaChache = activity.recorder.getCachePath(mediaUrl);
        FileUtils.moveFile(path, downMediaChache);
        activity.updateAutoReplyMedia(url);
    }

    @Override
    public void onFailure(String message) {
        Logger2.debugLog(message);
        activity.loadingHelper.dismiss();
        activity.showToastOnUiThread("上传失败");
    }
}
