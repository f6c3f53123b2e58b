/*
 * Receives the reply to an about-me upload request. Each outcome first dismisses the upload helper
 * and then shows a failure or success toast. On success it also sends a notice, stores the updated
 * user, reloads the user's images and posts message 401 to a handler on the screen.
 */
package net.tellefen.qs.fragment;

import android.os.Message;
import android.widget.Toast;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;

class AboutMeUploadListener implements ResponseListener {
    final NewAboutMeActivity activity;

    AboutMeUploadListener(NewAboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final String from, final String error) {
        activity.uploadHelper.dismiss();
        Toast.makeText(activity.getActivity(), (CharSequence) "上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(final String from, final BaseResult error) {
        activity.uploadHelper.dismiss();
        Toast.makeText(activity.getActivity(), (CharSequence) "上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(final String from, final String dataResult) {
        // Dismissing first means the progress view is closed even if one of the later steps
        // throws.
        activity.uploadHelper.dismiss();
        Toast.makeText(activity.getActivity(), (CharSequence) "上传成功", Toast.LENGTH_SHORT).show();
        CMethod.sendNotice(activity.getActivity());
        // dataResult is the raw response body. It is stored through updateUser before
        // loadUserImages runs, so the reload sees the new user data.
        CMethod.updateUser(dataResult);
        activity.loadUserImages();
        final Message msg = Message.obtain();
        msg.what = 401;
        // Each success creates a new AboutMeHandler instance bound to the activity. The pooled
        // Message from Message.obtain carries 401 as its what value.
        activity.new AboutMeHandler().sendMessage(msg);
    }
}
