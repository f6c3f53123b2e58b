/*
 * Reacts to the result of the auto-greet profile upload. Error and failure both show the failure
 * text, dismiss the loading dialog and resubmit the same file while the activity's shared retry
 * counter stays at most 3. Success stores the returned user JSON through CMethod.updateUser and
 * closes the activity.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;

class AutoGreetUploadListener implements ResponseListener {

	final String filePath;
	final AutoGreetSettingActivity activity;
	AutoGreetUploadListener(AutoGreetSettingActivity act,String img_path){
		this.activity = act;
		this.filePath  = img_path;
	}
	@Override
	public void onError(String url, String mes) {
		activity.showMessage("上传失败");
		activity.loadingDialog.dismiss();
		activity.unusedCounter++;
		// The increment comes before the test, so the first three failures resubmit and the fourth
		// does not.
		if(activity.unusedCounter<=3){
			activity.submitGreeting(filePath,"http://api.example/user/profile_update");
		}
	}

	@Override
	public void onFailure(String url, BaseResult result) {
		activity.showMessage("上传失败");
		activity.loadingDialog.dismiss();
		activity.unusedCounter++;
		if(activity.unusedCounter<=3){
			activity.submitGreeting(filePath,"http://api.example/user/profile_update");
		}
	}

	@Override
	public void onSuccess(String url, String jsonString) {
		activity.showMessage("上传成功");
		CMethod.updateUser(jsonString);
		activity.loadingDialog.dismiss();
		activity.finish();
	}

}
