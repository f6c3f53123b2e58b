/*
 * Nickname step of registration, always shown as step 1 on the step bar. onCreate keeps the
 * incoming model and the nickname field in package-visible fields. It then gives the enter button
 * a RegistFNicknameClickListener built with this activity. Back only shows a hint, and onDestroy
 * saves the model as JSON to local prefs.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;

import net.tellefen.qs.cviews.RegistStepFView;
import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.date.AppPrefs;
import net.tellefen.qs.utils.PreferenceHelper;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

public class RegistFNicknameActivity extends TitleBarActivity {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_fnickname);
		setMiddleText("完善资料");
		prefs = new PreferenceHelper(this);
		RegistStepFView rsfv_stepview=(RegistStepFView)findViewById(R.id.rsfv_stepview);
		// The index is fixed at 1 here, not read from the model as the later steps do.
		rsfv_stepview.setStepIndex(1);
		nicknameInput = (EditText) findViewById(R.id.et_nickname);
		registModel= (RegistModel) getIntent().getSerializableExtra("registModel");
		Button btn_enter = (Button) findViewById(R.id.btn_enter);
		btn_enter.setOnClickListener(new RegistFNicknameClickListener(this));
	}

	@Override
	protected void onDestroy() { 
		super.onDestroy();
		// If the intent carried no model, Gson serializes the null field.
		AppPrefs.setRegistStepFemaleLocal(new Gson().toJson(registModel));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result= false;
		// Back is consumed: a hint is shown, super is skipped, and false is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ToastUtil.showReusableToast("为自己取个好听的昵称吧！");
		} else {
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}

	EditText nicknameInput;
	RegistModel registModel;
	private PreferenceHelper prefs;
}
