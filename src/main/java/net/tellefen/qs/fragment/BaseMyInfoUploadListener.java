/*
 * Handles the reply to a profile upload from BaseMyInfoFragment. Error and failure both show an
 * upload-failed toast and dismiss the loading helper. Success stores the returned user, redraws
 * the info list and sends a broadcast.
 */
package net.tellefen.qs.fragment;

import android.content.Intent;
import android.widget.Toast;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;

class BaseMyInfoUploadListener implements ResponseListener {
    final BaseMyInfoFragment fragment;

    BaseMyInfoUploadListener(BaseMyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(final String from, final String error) {
        Toast.makeText(fragment.getActivity(), (CharSequence) "上传失败", Toast.LENGTH_SHORT).show();
        fragment.loadingHelper.dismiss();
    }

    @Override
    public void onFailure(final String from, final BaseResult error) {
        Toast.makeText(fragment.getActivity(), (CharSequence) "上传失败", Toast.LENGTH_SHORT).show();
        fragment.loadingHelper.dismiss();
    }

    @Override
    public void onSuccess(final String from, final String dataResult) {
        Toast.makeText(fragment.getActivity(), (CharSequence) "上传成功", Toast.LENGTH_SHORT).show();
        // The user is stored before the adapter is notified, so the redrawn rows show the new
        // values.
        CMethod.updateUser(dataResult);
        fragment.loadingHelper.dismiss();
        fragment.infoAdapter.notifyDataSetChanged();
        final Intent intent = new Intent();
        // A plain broadcast with the action change_title_and_page and no extras. Any receiver
        // registered for that action is triggered.
        intent.setAction("change_title_and_page");
        fragment.getActivity().sendBroadcast(intent);
    }
}
