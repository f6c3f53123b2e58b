/*
 * On a network error while loading the fate list, restores the change button, closes the loading
 * dialog and may retry the load.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GreetFateErrorListener implements Response.ErrorListener {
    final PromoteGreetActivity activity;

    GreetFateErrorListener(PromoteGreetActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		activity.showChangeButton();
        activity.loadingDialog.dismiss();
        // loadCount is incremented before the check, so a retry happens only while the new count
        // is at most 3. GreetFateListener's error and failure paths raise the same counter, and
        // nothing here resets it.
        activity.loadCount++;
        if (activity.loadCount <= 3) {
            activity.loadFateList("http://api.example/user/fate");
        }
	}
}
