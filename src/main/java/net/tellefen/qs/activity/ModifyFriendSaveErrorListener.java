/*
 * Network-error path of the profile save. It increments the activity's counter and resubmits while
 * the counter is at most three, then hides the progress and shows the failure toast.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.qs.utils.ToastUtil;

import org.json.JSONException;

class ModifyFriendSaveErrorListener implements Response.ErrorListener {
	final ModifyFriendActivity activity;

	ModifyFriendSaveErrorListener(ModifyFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.counter++;
		// The counter is shared with ModifyFriendSaveListener, so errors and failures together
		// allow three resubmits: counts 1, 2 and 3 resubmit, and 4 stops.
		if (activity.counter <= 3) {
			try {
				activity.submitProfile("http://api.app-two.example/user/profile_update");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		activity.progressHelper.dismiss();
		ToastUtil.showToast("保存失败");
	}
}
