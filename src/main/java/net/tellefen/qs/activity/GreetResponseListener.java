/*
 * Handles the server reply to sending a greeting from the big picture screen. Error and failure
 * record a greet error with code 12, dismiss progress and show the failure toast. Success returns
 * result 1001 carrying the other user's name, shows the greet toast, logs the hello with code 12,
 * marks the greeting done and disables the say-hello layout so it cannot be sent again.
 */
package net.tellefen.qs.activity;

import android.content.Intent;

import net.tellefen.qs.config.ExtraKeys;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

class GreetResponseListener implements ResponseListener {

	final BigPicActivity activity;
	GreetResponseListener(BigPicActivity act){
		this.activity = act;
	}
	@Override
	public void onError(String url, String description) {
		CMethod.recordSendGreetError(activity, 12,description);
		activity.progressHelper.dismiss();
		ToastUtil.showResToast(R.string.greet_failure);
		activity.progressHelper.dismiss();
	}

	@Override
	public void onFailure(String url, BaseResult error) {
		CMethod.recordSendGreetError(activity, 12, error!=null ? error.getMessage() : null);
		activity.progressHelper.dismiss();
		ToastUtil.showResToast(R.string.greet_failure);
		activity.progressHelper.dismiss();
	}

	@Override
	public void onSuccess(String url, String response) {
		Intent intent = new Intent();
		intent.putExtra(ExtraKeys.otherNameKey, activity.otherName);
		activity.setResult(1001, intent);
		activity.progressHelper.dismiss();
		CMethod.greetToast(activity);
		LogReporter.logHelloTo(activity, activity.otherName,
				"12");
		CMethod.greetSuccess(activity.otherName);
		activity.sayHelloLayout.setEnabled(false);
		activity.progressHelper.dismiss();
	}

}
