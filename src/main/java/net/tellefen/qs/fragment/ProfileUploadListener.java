/*
 * Result callback for the profile upload in DetailsMyInfoFragment. Success shows a toast, passes
 * the response to CMethod.updateUser, dismisses profileSaver and broadcasts change_title_and_page.
 * Error or failure shows a failure toast and dismisses the dialog.
 */
package net.tellefen.qs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;

class ProfileUploadListener implements ResponseListener {

    final DetailsMyInfoFragment fragment;

    ProfileUploadListener(DetailsMyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String tag, String response) {
        Activity activity = fragment.getActivity();
        // The activity may be gone when the response arrives. The toast and broadcast are then
        // skipped, but the user update and the dismiss still run.
        if (activity != null) {
            Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
        }

        CMethod.updateUser(response);
        fragment.profileSaver.dismiss();
        Intent intent = new Intent();
        intent.setAction("change_title_and_page");
        if (activity != null) {
            activity.sendBroadcast(intent);
        }


    }

    @Override
    public void onError(String tag, String response) {
        Toast.makeText(fragment.getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
        fragment.profileSaver.dismiss();
    }

    @Override
    public void onFailure(String tag, BaseResult response) {
        Toast.makeText(fragment.getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
        fragment.profileSaver.dismiss();
    }
}
