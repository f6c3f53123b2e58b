/*
 * Settings menu where each row is wired to its own listener, and checkUpdate asks the server about
 * a newer version. findViews creates loadingDialog along with the views, so it must run before
 * checkUpdate. The update reply and failures go to VersionCheckListener and
 * HideLoadingErrorListener, which both take this activity.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.widget.TextView;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.tcdsy.R;

import org.json.JSONObject;

public class AboutMySettingActivity extends TrackedActivity {

	private TextView userInfoView;
	private TextView selfView;
	private TextView helpView;
	private TextView updateView;
	private TextView aboutView;
	private TextView loginView;
	private TextView backView;
	private TextView titleView;

	LoadingDialog loadingDialog;

	/**
	 * The logged-in user, read once in onCreate before the views are bound; no other method in
	 * this class reassigns it.
	 */
	private User user;

	private void findViews() {
		this.backView = (TextView) findViewById(R.id.tv_left);
		this.backView.setBackgroundResource(R.mipmap.btn_back_new);
		this.titleView = (TextView) findViewById(R.id.tv_middle);
		this.titleView.setText("设置");
		
		this.userInfoView = (TextView) findViewById(R.id.setting_user_info);
		this.selfView = (TextView) findViewById(R.id.setting_salf);
		this.helpView = (TextView) findViewById(R.id.setting_help);
		this.updateView = (TextView) findViewById(R.id.setting_updata);
		this.aboutView = (TextView) findViewById(R.id.setting_about);
		this.loginView = (TextView) findViewById(R.id.setting_login);
		
		loadingDialog=new LoadingDialog(this);
	}

	private void bindListeners() {

		this.backView.setOnClickListener(new AboutMySettingFinishClickListener(this));
		this.userInfoView.setOnClickListener(new OpenUserInfoClickListener(this));
		this.selfView.setOnClickListener(new SafetyCenterClickListener(this));
		this.helpView.setOnClickListener(new HelpClickListener(this));
		this.updateView.setOnClickListener(new ShowSettingsClickListener(this));
		this.aboutView.setOnClickListener(new OpenAboutClickListener(this));
		this.loginView.setOnClickListener(new OpenLoginClickListener(this));
	}
	/**
	 * check Update
	 */
	final void checkUpdate() {
		// Shows a loading message, then queues the request on RequestManager tagged with this
		// activity; the body holds one fixed key. An exception is only printed, and the user gets
		// no message.
		try {
			JSONObject param = new JSONObject();
			param.put("test", "test");
			loadingDialog.showMessage("获取更新...");
			ApiRequest request = new ApiRequest(getApplicationContext(),
					"http://api.example/setting/update", param, new VersionCheckListener(
							AboutMySettingActivity.this),
					new HideLoadingErrorListener(AboutMySettingActivity.this));

			RequestManager.getInstance().addRequest(request, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_my_setting);
		this.user = DateApplication.getCurrentUser();
		this.findViews();
		this.bindListeners();
	}

}
