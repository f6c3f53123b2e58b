/*
 * Volley error callback for RecodSayhelloActivity. It closes the activity's loading dialog and
 * then shows an upload-failure message, so a failed request does not leave the dialog on screen.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RecodSayhelloErrorListener implements Response.ErrorListener {
    final RecodSayhelloActivity activity;

    RecodSayhelloErrorListener(RecodSayhelloActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
        activity.showMessage("上传失败");
    }
}
