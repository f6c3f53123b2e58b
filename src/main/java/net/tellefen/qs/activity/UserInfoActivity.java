/*
 * Account info screen that shows the current user name and, when one is stored, the saved
 * password. Back finishes the screen and the password row opens AccountManageActivity. A long
 * press on a hidden text view goes to EggDialogLongClickListener. showChannelInfo fills a given
 * dialog view with build details: channel, package name, version name and code, and
 * DateApplication.expireDate. It must receive a view that contains egg_arage and egg_content.
 */
package net.tellefen.qs.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.tcdsy.R;

public class UserInfoActivity extends TitleBarActivity implements View.OnClickListener {
	/**
	 * Package-visible dialog field; this class never assigns it.
	 */
	Dialog eggDialog;
	private TextView eggTriggerView;
	private TextView eggArageView;
	private TextView eggContentView;
	void showChannelInfo(View parentView) {
		eggArageView = (TextView) parentView.findViewById(R.id.egg_arage);
		// Tapping egg_arage runs DialogDismissClickListener.
		eggArageView.setOnClickListener(new DialogDismissClickListener(this));
		eggContentView = (TextView) parentView.findViewById(R.id.egg_content);
		// AppInfo is initialised with this activity before getInstance is read.
		AppInfo.init(this);
		StringBuilder builder = new StringBuilder();
		builder.append("渠道号：");
		builder.append(AppInfo.getInstance().getChannel());
		builder.append("\n");
		builder.append("包名:");
		builder.append(AppInfo.getInstance().getPackageName());
		builder.append("\n");
		builder.append("版本名:");
		builder.append(AppInfo.getInstance().getVersionName());
		builder.append("\n");
		builder.append("版本号");
		builder.append(AppInfo.getInstance().getVersionCode());
		builder.append("\n");
		builder.append("发布时间");
		builder.append(DateApplication.expireDate);
		builder.append("\n");
		// All five lines go into one text view, each ending in a newline.
		eggContentView.setText(builder.toString());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		setMiddleTextRes(R.string.title_user_info);
		setLeftBackground(R.drawable.btn_back_selector);
		setLeftClickListener(this);

		findViewById(R.id.ll_password).setOnClickListener(this);
		TextView tvAccount = (TextView) findViewById(R.id.tv_accout);
		TextView tvPassword = (TextView) findViewById(R.id.tv_password);
		tvAccount.setText(DateApplication.getCurrentUser().getUser_name());
		String password = AppPrefs.getCurrentUserPwd();
		// The password is shown only when non-empty; otherwise the view keeps its layout text.
		if (!CMethod.isEmpty(password)) {
			tvPassword.setText(password);
		}
		eggTriggerView = (TextView) findViewById(R.id.spice_tv_for_egg);
		// Only a long press triggers the build-info dialog; a short tap does nothing.
		eggTriggerView.setOnLongClickListener(new EggDialogLongClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			finish();
			break;
		case R.id.ll_password:
			openActivity(AccountManageActivity.class);
			break;
		default:
			break;
		}
	}

	private void openActivity(Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
	}

}
