/*
 * Resets a forgotten password by phone number, SMS code and new password. Text watchers and click
 * handlers keep the flags phoneValid, codeVerified and passwordLocked. onClick reads those flags
 * before it sends an SMS request or the reset request. countdownHandler, a FindPWHandler, receives
 * a delayed message once per second to drive the resend countdown. Requests go through
 * RequestManager with listener objects that hold this activity. resetPassword and goToHome take a
 * phone number and a login URL, then open HomeActivity.
 */
package net.tellefen.qs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：找回密码
 */
public class FindPWActivity extends TitleBarActivity implements View.OnClickListener {
	ImageView phoneErrorIcon;
	ImageView codeErrorIcon;
	ImageView passwordErrorIcon;
	private ImageView passwordVisibleIcon;
	RelativeLayout timerButton;
	TextView timerText;
	private EditText phoneInput;
	private EditText codeInput;
	EditText passwordInput;
	LoadingDialog loadingHelper;
	private RelativeLayout proofNumRoot;
	private RelativeLayout passwordRoot;
	private TextView titleText;
	String mobile;
	String lastPhone;
	String lastCode;
	/** 多少秒之后重新获取 **/
	private final int countdownSeconds = 60;
	/**
	 * The countdown starts from 60 seconds. remainingSeconds is the value that counts down.
	 */
	int remainingSeconds = countdownSeconds;
	private final String countdownSuffix = " 秒后再次获取";
	/**
	 * While timeLocked is true, tapping the timer button sends no SMS request.
	 */
	boolean timeLocked = false;
	boolean codeVerified = false;
	boolean passwordLocked = false;
	boolean phoneValid = false;
	private boolean passwordVisible = false;
	int tickCount = 0;

	private Handler countdownHandler = new FindPWHandler(this);
	int retryCount = 0;

	/**
	 * Shows the seconds left, greys the button and schedules a single message about one second
	 * later. Each later tick comes from another delayed message.
	 */
	void startCountdown(int seconds) {
		this.timerText.setText(seconds + countdownSuffix);
		this.timerButton.setBackgroundResource(R.mipmap.proving_btn_gray_bg);
		countdownHandler.sendEmptyMessageDelayed(0, 1000);
		this.timerText.setTextColor(getResources().getColor(R.color.app_color));

	}

	/**
	 * matches() needs the whole string to fit, so only 11 digits starting with 1 pass. For example
	 * "13800000000" passes, while a 10-digit number or one with spaces fails.
	 */
	public static boolean isPhoneNumber(String phone) {
		Pattern pattern = Pattern.compile("1[0-9]{10}");
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

	/**
	 * Accepts one or more ASCII letters and digits. This pattern has no length limit.
	 */
	final boolean isPasswordValid(String password) {
		Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");
		Matcher matcher = pattern.matcher(password);
		return matcher.matches();
	}

	/**
	 * Sends the code, phone and new password, each trimmed, read from the inputs. Having no
	 * network and an exception while building both show the same toast.
	 */
	final void submitReset(String url) {
		if (CMethod.isNet(FindPWActivity.this)) {
			try {
				JSONObject postData = new JSONObject();
				postData.put("auth_code", codeInput.getText().toString().trim());
				postData.put("mobile",phoneInput.getText().toString().trim());
				postData.put("password",passwordInput.getText().toString().trim());
				loadingHelper.show();
				RequestManager.getInstance().addRequest(
						new ApiRequest(getApplicationContext(), url, postData,
								new FindPWUsersListener(this),
								new FindPWErrorListener(this)),
						this);
			} catch (Exception e) {
				ToastUtil.showToast("请检查网络连接");
			}
		} else {
			ToastUtil.showToast("请检查网络连接");
		}
	}

	private void initTitleBar(){
		setLeftBackground(R.drawable.btn_back_selector);
		setLeftClickListener(this);
		setMiddleText("找回密码");
		setRightText("提交");
		setRightClickListener(this);
		titleText = (TextView)findViewById(R.id.tv_middle);
		titleText.setOnClickListener(new UnlockClickListener(this));

	}

	private void initViews(){
		loadingHelper = new LoadingDialog(this);
		timerButton = (RelativeLayout) findViewById(R.id.btn_proving_timmer);
		timerText = (TextView) findViewById(R.id.tv_login_forgetPW_timer_msg);
		phoneInput = (EditText) findViewById(R.id.et_login_forgetpassword_user_phone);
		codeInput = (EditText) findViewById(R.id.et_login_forgetpassword_user_proving_num);
		passwordInput = (EditText) findViewById(R.id.et_login_forgetpassword_new_PW);
		phoneErrorIcon = (ImageView) findViewById(R.id.iv_date_phone_error_icon);
		codeErrorIcon = (ImageView) findViewById(R.id.iv_date_proving_num_error_icon);
		passwordErrorIcon = (ImageView) findViewById(R.id.iv_date_newPW_error_icon);
		passwordVisibleIcon = (ImageView) findViewById(R.id.iv_date_newPW_visiable_icon);
		proofNumRoot = (RelativeLayout)findViewById(R.id.rl_user_input_proving_num_root);
		passwordRoot = (RelativeLayout)findViewById(R.id.rl_input_password_root);
	}

	private void bindListeners(){
		proofNumRoot.setOnClickListener(this);
		passwordRoot.setOnClickListener(this);
		phoneErrorIcon.setOnClickListener(this);
		codeErrorIcon.setOnClickListener(this);
		passwordVisibleIcon.setOnClickListener(this);
		passwordErrorIcon.setOnClickListener(this);
		timerButton.setOnClickListener(this);

		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		codeInput.addTextChangedListener(new CodeTextWatcher(this));
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
	}

	final void goToHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		intent.putExtra("from_tag", "start_tag_login");
		startActivity(intent);
	}

	/**
	 * Logs in with the phone number and the new password. It shows no loading dialog and does no
	 * network check. Both listeners get the mobile passed in.
	 */
	public void resetPassword(String mobile, String url) {
		try {
			JSONObject postData = new JSONObject();
			postData.put("user_name", mobile);
			postData.put("password", passwordInput.getText().toString().trim());
			postData.put("chanel_id", CMethod.getUmengChannelId(FindPWActivity.this));
			RequestManager.getInstance().addRequest(
					new ApiRequest(getApplicationContext(), url, postData,
							new FindPWLoginListener(this, mobile),
							new FindPWLoginErrorListener(this, mobile)),
					this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 发送验证码
	public void sendSmsCode(String mobile, String url) {
		// Uses the mobile argument, not the input text. From onClick that is the mobile field, so
		// that field must be set before the timer button can send. The loading dialog is shown
		// only once the body is built.
		if (CMethod.isNet(FindPWActivity.this)) {
			try {
				JSONObject postData = new JSONObject();
				postData.put("type", "1");
				postData.put("mobile", mobile);
				loadingHelper.show();
				RequestManager.getInstance().addRequest(
						new ApiRequest(getApplicationContext(), url, postData,
								new FindPWSmsListener(this, mobile),
								new FindPWSmsErrorListener(this, mobile)),
						this);
			} catch (Exception e) {
				ToastUtil.showToast("请检查网络连接");
			}
		} else {
			ToastUtil.showToast("请检查网络连接");
		}
	}

	/**
	 * Accepts 4 to 6 digits and nothing else.
	 */
	public boolean isCodeValid(String code) {
		Pattern pattern = Pattern.compile("[0-9]{4,6}");
		Matcher matcher = pattern.matcher(code);
		return matcher.matches();
	}

	public void initTitleViews() {
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		initTitleViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_left:
				initTitleViews();
				break;
			case R.id.iv_date_phone_error_icon:
				phoneInput.setText("");
				break;
			case R.id.btn_proving_timmer:
				// isFastDoubleClick drops repeated taps so that only one SMS request goes out.
				if (!CMethod.isFastDoubleClick()) {
					if (!phoneValid) {
						ToastUtil.showToast("请输入正确的手机号码");
						return;
					}
					if (!timeLocked && phoneValid) {
						sendSmsCode(mobile, "https://api.dating.example/pay/send_sms");
					}
				}
				break;
			case R.id.iv_date_proving_num_error_icon:
				codeInput.setText("");
				break;
			case R.id.rl_input_password_root:
				Logger2.errorLog("rl_input_password_root",
						"timeLock" + timeLocked + "proving_lock"
								+ codeVerified + "password_lock"
								+ passwordLocked + "phone_lock" + phoneValid);
				// The password field takes focus and the keyboard appears only after both phone
				// and code are accepted.
				if (codeVerified && phoneValid) {
					passwordInput.setFocusable(true);
					passwordInput.setFocusableInTouchMode(true);
					passwordInput.requestFocus();
					InputMethodManager inputManager = (InputMethodManager) passwordInput
							.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(passwordInput, 0);
				}
				break;
			case R.id.iv_date_newPW_visiable_icon:
				Logger2.errorLog("LoginForSettingNewPW", "visiable_icon_click");
				// Switching the input type moves the cursor, so the selection is set back to the
				// end of the text in both branches. passwordVisible flips only after the new state
				// is applied.
				if (passwordVisible) {
					passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					passwordVisibleIcon.setBackgroundResource(R.mipmap.icon_search_switch_close);
					passwordInput.setSelection(passwordInput.getText().toString().length());
				} else {
					passwordInput.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					passwordVisibleIcon.setBackgroundResource(R.mipmap.icon_search_switch_on);
					passwordInput.setSelection(passwordInput.getText().toString().length());
				}
				passwordVisible = !passwordVisible;
				break;
			case R.id.iv_date_newPW_error_icon:
				// The password is cleared only while the error icon is visible, because the icon
				// stays clickable when it is hidden.
				if (passwordErrorIcon.getVisibility() == View.VISIBLE) {
					passwordInput.setText("");
					passwordErrorIcon.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.tv_right:
				// The checks run in this order: phone, then code, then password. The first one
				// that fails shows its toast and returns, so only one message appears.
				if (!CMethod.isFastDoubleClick()) {
					if (!phoneValid) {
						ToastUtil.showToast("请输入正确的手机号码");
						return;
					}
					if (!codeVerified) {
						ToastUtil.showToast("请输入验证码");
						return;
					}
					if (!passwordLocked) {
						ToastUtil.showToast("密码由6-12位" + "\n" + "英文字母和数字组成");
						return;
					}
					if (phoneValid && codeVerified && passwordLocked) {
						Logger2.debugLog("都正确", "gogogo");
						submitReset("https://api.dating.example/user/find_password");
					}
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initTitleBar and initViews look up views.
		// bindListeners needs the views that initViews found.
		setContentView(R.layout.activity_find_pw);
		initTitleBar();
		initViews();
		bindListeners();
	}
}
