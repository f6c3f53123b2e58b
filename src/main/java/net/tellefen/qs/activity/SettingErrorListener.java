/*
 * Volley error callback for SettingActivity that only dismisses its loadingHelper, so a failed
 * request ends the loading state with no message.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SettingErrorListener implements Response.ErrorListener {
    final SettingActivity activity;

    SettingErrorListener(final SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingHelper.dismiss();
    }
}
