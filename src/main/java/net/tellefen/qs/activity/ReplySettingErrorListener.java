/*
 * Volley error callback for ReplySettingActivity. It dismisses the loading helper and shows an
 * upload-failure toast through the activity's showToastOnUiThread.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReplySettingErrorListener implements Response.ErrorListener {

    final ReplySettingActivity activity;

    ReplySettingErrorListener(ReplySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingHelper.dismiss();
        activity.showToastOnUiThread("上传失败");
    }
}
