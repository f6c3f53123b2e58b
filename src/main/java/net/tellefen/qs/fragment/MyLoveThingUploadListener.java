/*
 * Handles the server reply to an upload from MyLoveThingFragment. Error and failure both show an
 * upload-failed toast and dismiss the loading dialog. Success shows a success toast, stores the
 * returned user through CMethod.updateUser and then dismisses the dialog.
 */
package net.tellefen.qs.fragment;

import android.widget.Toast;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;

class MyLoveThingUploadListener implements ResponseListener {
    final MyLoveThingFragment fragment;

    MyLoveThingUploadListener(MyLoveThingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(final String from, final String error) {
        Toast.makeText(fragment.getActivity(), (CharSequence) "上传失败", Toast.LENGTH_SHORT).show();
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(final String from, final BaseResult error) {
        Toast.makeText(fragment.getActivity(), (CharSequence) "上传失败", Toast.LENGTH_SHORT).show();
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(final String from, final String dataResult) {
        Toast.makeText(fragment.getActivity(), (CharSequence) "上传成功", Toast.LENGTH_SHORT).show();
        // dataResult is the raw response body. It is stored before the dialog closes.
        CMethod.updateUser(dataResult);
        fragment.loadingDialog.dismiss();
    }
}
