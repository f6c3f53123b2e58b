/*
 * Volley error callback for the settings screen that only dismisses the activity's loading dialog,
 * so a failed request never leaves the spinner up.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HideLoadingErrorListener implements Response.ErrorListener {
   final AboutMySettingActivity activity;

   HideLoadingErrorListener(AboutMySettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      activity.loadingDialog.dismiss();
   }
}
