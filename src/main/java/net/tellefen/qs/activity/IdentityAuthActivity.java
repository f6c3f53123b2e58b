/*
 * Sends an identity card photo. The upload button opens a dialog, and a camera or gallery image
 * comes back in onActivityResult. IdentityUploadRunnable then uploads it on its own thread, and
 * updateProfile stores the returned key as identity_card on the profile.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.ImageUtils;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份认证：上传身份证照片
 */
public class IdentityAuthActivity extends TitleBarActivity implements View.OnClickListener {
	LoadingDialog loadingDialog;
	FileUploader photoPicker;

	void updateProfile(String key) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("user_name", DateApplication.getCurrentUser().getUser_name());
		params.put("identity_card", key);
		// Only a response listener is passed; the error listener is null.
		RequestManager.getInstance().addRequest(new ApiRequest(getApplicationContext(), "http://api.host-one.example/user/profile_update",
				params, new IdentityAuthResponseListener(this), null), this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_left) {
			finish();
		} else {
			DialogUtils.showWelcomeDialog(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path = null;
		// Request 1010 reads the temp image path from AppInfo, and 1011 turns a gallery Uri into a
		// file path. Any other case leaves path null, so nothing is uploaded.
		if (resultCode == RESULT_OK && requestCode == 1010) {
			path = AppInfo.getInstance().getTmpImagePath();
		} else if (resultCode == RESULT_OK && requestCode == 1011 && data.getData() != null) {
			path = ImageUtils.getPathFromUri(this, data.getData());
		}
		if (path != null) {
			loadingDialog.showMessage("正在上传...");
			// The upload runs off the main thread while the loading message is shown.
			new Thread(new IdentityUploadRunnable(this, path)).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity_auth);
		setMiddleText("身份认证");
		setLeftBackground(R.drawable.btn_back_selector);
		setLeftClickListener(this);
		findViewById(R.id.identity_auth_upload).setOnClickListener(this);
		loadingDialog = new LoadingDialog(this);
		photoPicker = new FileUploader(this);
	}
}
