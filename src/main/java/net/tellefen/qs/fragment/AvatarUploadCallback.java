/*
 * Finishes an avatar upload started by AvatarUploadRunnable. On success the server's result string
 * goes to the activity's uploadAvatar. On failure the error is logged and the upload helper is
 * dismissed.
 */
package net.tellefen.qs.fragment;

import org.json.JSONException;

import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.Logger2;

class AvatarUploadCallback implements FileUploader.UploadCallback {
    final AvatarUploadRunnable owner;

    AvatarUploadCallback(AvatarUploadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final String result) {
        try {
            // uploadAvatar may throw JSONException. The exception is caught and printed here, and
            // the callback then returns normally.
            owner.activity.uploadAvatar(result);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(final String error) {
        Logger2.debugLog(error);
        owner.activity.uploadHelper.dismiss();
    }
}
