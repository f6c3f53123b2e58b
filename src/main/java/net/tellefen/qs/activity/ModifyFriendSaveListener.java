/*
 * Handles the server reply to the profile update. Error and failure replies follow the same
 * counter rule as ModifyFriendSaveErrorListener. On success, the stored user is updated from the
 * response, and the caller receives RESULT_OK with the given result string before the activity
 * closes.
 */
package net.tellefen.qs.activity;

import android.app.Activity;
import android.content.Intent;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ToastUtil;

import org.json.JSONException;

class ModifyFriendSaveListener implements ResponseListener {
	final ModifyFriendActivity activity;
	/**
	 * Returned to the calling activity under the "result" extra on success.
	 */
	final String result;

	ModifyFriendSaveListener(ModifyFriendActivity activity, String result) {
		this.activity = activity;
		this.result = result;
	}

	public void onError(String apiAddr, String text) throws JSONException {
		activity.counter++;
		if (activity.counter <= 3) {
			// A JSONException from building the resubmission propagates out of onError to its
			// caller.
			activity.submitProfile("http://api.app-two.example/user/profile_update");
		}
		activity.progressHelper.dismiss();
		ToastUtil.showToast("保存失败");
	}

	public void onFailure(String apiAddr, BaseResult resObj)
			throws JSONException {
		activity.counter++;
		if (activity.counter <= 3) {
			activity.submitProfile("http://api.app-two.example/user/profile_update");
		}
		activity.progressHelper.dismiss();
		ToastUtil.showToast("保存失败");
	}

	@Override
	public void onSuccess(String apiAddr, String resp) {
		activity.progressHelper.dismiss();
		ToastUtil.showToast("保存成功");
		// The raw response is handed to CMethod.updateUser before the result is set and the
		// activity finishes.
		CMethod.updateUser(resp);
		Intent intent = new Intent();
		intent.putExtra("result", result);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
