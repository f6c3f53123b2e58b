/*
 * Handles a Volley error from the auto-greet upload by dismissing the loading dialog and
 * resubmitting the same file path.
 */
package net.tellefen.qs.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AutoGreetUploadErrorListener implements Response.ErrorListener {

	final String filePath;
	final AutoGreetSettingActivity activity;
	AutoGreetUploadErrorListener(AutoGreetSettingActivity act,String img_path){
		this.activity = act;
		this.filePath  = img_path;
	}
	
	@Override
	public void onErrorResponse(VolleyError arg0) {
		activity.loadingDialog.dismiss();
		activity.unusedCounter++;
		// The counter is shared with AutoGreetUploadListener and only increases here, so once it
		// passes 3 no further resubmit is made.
		if(activity.unusedCounter<=3){
			activity.submitGreeting(filePath,"http://api.example/user/profile_update");
		}
	}

}
