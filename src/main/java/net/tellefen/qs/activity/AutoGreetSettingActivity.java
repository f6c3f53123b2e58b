/*
 * Edits the current user's auto greeting. initViews prefills the text box with the stored
 * auto_reply, and the save button sends the trimmed text through submitGreeting. The upload and
 * error listeners are given the greeting text along with this activity. showMessage hands a toast
 * task to the UI thread so that it can be called from any thread.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.tcdsy.R;

import org.json.JSONObject;

public class AutoGreetSettingActivity extends TitleBarActivity implements View.OnClickListener {

	private EditText greetEdit;
	private Button saveButton;
	LoadingDialog loadingDialog;

	int unusedCounter = 0;

	/**
	 * Uses a freshly constructed User, serialized with Gson, as the base body, then adds
	 * auto_reply and user_name. Because Gson skips nulls by default, only User's non-null defaults
	 * appear besides those two keys.
	 */
	void submitGreeting(String greeting, String url) {
		try {
			loadingDialog.show();
			User param = new User();

			String json = new com.google.gson.Gson().toJson(param, User.class);

			JSONObject jsonObject = new JSONObject(json);
			jsonObject.put("auto_reply", greeting);
			jsonObject.put("user_name", DateApplication.getCurrentUser().getUser_name());

			ApiRequest request = new ApiRequest(getApplicationContext(), url,
					jsonObject, new AutoGreetUploadListener(this,greeting),
					new AutoGreetUploadErrorListener(this,greeting));
			RequestManager.getInstance().addRequest(request, this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	void showMessage(String message) {
		// runOnUiThread runs the task at once when already on the UI thread and otherwise posts it
		// there.
		runOnUiThread(new ShowToastTask(this, message));
	}

	private void initTitleViews() {}

	private void setupTitle() {
		setMiddleText("自定义招呼");
		setLeftBackground(R.drawable.btn_back_selector);
		setLeftClickListener(this);
	}

	private void initViews() {

		this.greetEdit = (EditText) findViewById(R.id.member_space_edit);
		if(!CMethod.isEmpty(DateApplication.getCurrentUser().getAuto_reply()))
		this.greetEdit.setText(DateApplication.getCurrentUser().getAuto_reply());
		this.saveButton = (Button) findViewById(R.id.save);
		this.saveButton.setOnClickListener(this);
		this.loadingDialog = new LoadingDialog(this);
	}

	private void goBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			goBack();
			break;
		case R.id.save:
			// The text is trimmed before sending, so "  hi  " is sent as "hi".
			submitGreeting(this.greetEdit.getText().toString().trim(),
					"http://api.example/user/profile_update");

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auto_greet);

		initTitleViews();
		setupTitle();
		initViews();
	}
}
