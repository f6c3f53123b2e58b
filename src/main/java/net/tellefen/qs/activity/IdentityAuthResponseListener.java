/*
 * Handles the server reply to the identity photo upload: each outcome closes the loading dialog
 * and shows a toast, and success also sends a notice and stores the returned user data.
 */
package net.tellefen.qs.activity;

import android.widget.Toast;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;

class IdentityAuthResponseListener implements ResponseListener {

	final IdentityAuthActivity activity;

	IdentityAuthResponseListener(IdentityAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, String target) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
		CMethod.sendNotice(activity);
		CMethod.updateUser(target);
	}

	@Override
	public void onError(String url, String target) {
		// Error and failure are handled the same way, with no retry.
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(String url, BaseResult result) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
	}

}
