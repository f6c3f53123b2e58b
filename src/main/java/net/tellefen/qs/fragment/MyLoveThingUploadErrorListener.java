/*
 * Handles a Volley transport error for an upload from MyLoveThingFragment. It shows an
 * upload-failed toast and dismisses the fragment's loading dialog.
 */
package net.tellefen.qs.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyLoveThingUploadErrorListener implements Response.ErrorListener {
    final MyLoveThingFragment fragment;

    MyLoveThingUploadErrorListener(MyLoveThingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        Toast.makeText(fragment.getActivity(), (CharSequence) "上传失败", Toast.LENGTH_SHORT).show();
        fragment.loadingDialog.dismiss();
    }
}
