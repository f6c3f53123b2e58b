/*
 * Receives the file upload result for ImageUploadRunnable2. Success passes the response to the
 * activity's updateAvatar; failure shows an upload-failed result, logs the message and closes the
 * loading dialog.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.Logger2;

import org.json.JSONException;

class UploadResultListener implements FileUploader.UploadCallback {
    final ImageUploadRunnable2 outer;

    UploadResultListener(ImageUploadRunnable2 outer) {
        this.outer = outer;
    }

	@Override
	public void onSuccess(String s) {
		// A JSONException from updateAvatar is only printed, and no failure is shown.
		try {
            outer.activity.updateAvatar(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String s) {
        outer.activity.showUploadedImage("上传失败");
        Logger2.debugLog(s);
        outer.activity.loadingDialog.dismiss();
    }
}
