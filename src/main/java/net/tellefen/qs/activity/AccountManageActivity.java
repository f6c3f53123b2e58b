/*
 * Changes the logged-in user's password. onClick checks that both fields are non-empty and calls
 * changePassword, which posts the old and new passwords with the user name. PasswordChangeListener
 * and PasswordChangeErrorListener handle the reply. onCreate prefills the old password field from
 * the stored "init_password" preference when one is present.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.PreferenceHelper;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONObject;

public class AccountManageActivity extends TitleBarActivity implements View.OnClickListener {

	EditText oldPasswordView;
	EditText newPasswordView;
	LoadingDialog loadingDialog;
	PreferenceHelper prefsHelper;
	int unusedCounter = 0;

	/**
	 * Shows a loading message first, then queues the request on RequestManager tagged with this
	 * activity. Both passwords are also handed to the reply listeners. An exception while building
	 * the request is only printed, so the user sees no error.
	 */
	final void changePassword(final String oldP, final String newP, String url) {
		try {
			JSONObject param = new JSONObject();
			param.put("old_pwd", oldP);
			param.put("new_pwd", newP);
			param.put("user_name", DateApplication.getCurrentUser().getUser_name());

			loadingDialog.showMessage("修改中...");
			ApiRequest request = new ApiRequest(
					getApplicationContext(),
					url,
					param,
					new PasswordChangeListener(
							AccountManageActivity.this,newP,oldP),
					new PasswordChangeErrorListener(
							AccountManageActivity.this, oldP, newP));
			RequestManager.getInstance().addRequest(request, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.account_manage_btn_submit:
			String passwordStr = this.oldPasswordView.getText().toString();
			String confirmPassword = this.newPasswordView.getText().toString();
			// Only emptiness is checked, and the old field is tested first: with both fields
			// empty, only the first prompt appears.
			if (CMethod.isEmpty(passwordStr)) {
				ToastUtil.showToast("请输入原始密码");
				return;
			} else if (CMethod.isEmpty(confirmPassword)) {
				ToastUtil.showToast("请输入新密码密码");
				return;
			}
			
			changePassword(passwordStr,confirmPassword,"http://api.example/user/changepwd");
			break;
		// The title bar back view, registered through setLeftClickListener in onCreate.
		case R.id.tv_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_manage);

		setMiddleTextRes(R.string.title_activity_account_manage);
		setLeftBackground(R.drawable.btn_back_selector);
		setLeftClickListener(this);

		loadingDialog = new LoadingDialog(AccountManageActivity.this);
		oldPasswordView = (EditText) findViewById(R.id.account_manage_current_password);
		newPasswordView = (EditText) findViewById(R.id.account_manage_confirm_password);
		this.findViewById(R.id.account_manage_btn_submit).setOnClickListener(this);
		
		prefsHelper = new PreferenceHelper(this);
		// A non-empty stored value prefills the old password field; otherwise the field stays as
		// the layout left it.
		String password = prefsHelper.getString("init_password");
		if (!CMethod.isEmpty(password)) {
			this.oldPasswordView.setText(password);
		}
	}
}
