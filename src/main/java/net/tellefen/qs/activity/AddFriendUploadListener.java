/*
 * Handles the add-friend upload result for AboutAddFriendActivity. Every outcome shows a toast and
 * dismisses the loading dialog, and only success also refreshes the stored user and closes the
 * screen.
 */
package net.tellefen.qs.activity;

import android.app.Activity;
import android.widget.Toast;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;

class AddFriendUploadListener implements ResponseListener {
    final AboutAddFriendActivity activity;

    AddFriendUploadListener(final AboutAddFriendActivity aboutAddFriendActivity) {
        this.activity = aboutAddFriendActivity;
    }

    @Override
    public void onError(String tag, String error) {
        Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String tag, BaseResult result) {
        Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String tag, String response) {
        Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
        // Stores the server's response as the updated user before the screen closes.
        CMethod.updateUser(response);
        activity.loadingDialog.dismiss();
        // setResult must come before finish, or the caller's onActivityResult would not receive
        // RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
