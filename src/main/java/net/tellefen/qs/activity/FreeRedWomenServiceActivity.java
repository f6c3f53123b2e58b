/*
 * Runs the steps for claiming a free matchmaker service: complete the profile, upload a real
 * avatar and answer the matchmaker questions. initTitleViews refreshes each row's state from
 * DateApplication's current user. Each step starts another activity for a result, and
 * onActivityResult refreshes only the rows that result can affect. An avatar result is uploaded on
 * a background thread. Claiming the service updates the in-memory user, the stored user and
 * preferences, then posts a guide log.
 */
package net.tellefen.qs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.entityno.GuideLog;
import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.qs.utils.FileUploader;
import net.tellefen.qs.utils.ImageUtils;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.PreferenceHelper;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：免费领取红娘服务：
 * 完善资料、上传真实头像、红娘问答
 */
public class FreeRedWomenServiceActivity extends TitleBarActivity implements View.OnClickListener{
	private TextView userInfoText, avatarText, answerText;
	private ImageView userInfoIcon, avatarIcon, answerIcon;
	private View answerNotice, avatarNotice, alreadyGetLayout, getLayout;
	private Button userInfoButton, avatarButton, answerButton, getButton;
	/**
	 * FileUploader is created in initData and is not used elsewhere in this class.
	 */
	FileUploader dialogHelper;
	private User currentUser;
	LoadingDialog loadingHelper;
	int requestCount = 0;

	/**
	 * Opens one registration step with the step index, the extra "redwomenservice" and the user
	 * name in a RegistModel. Request code 1015 brings the result back to refreshCompleteness.
	 */
	private void startRegistStep(Class step, int index) {
		Intent stepIntent = new Intent(FreeRedWomenServiceActivity.this, step);
		RegistModel registModel = new RegistModel();
		registModel.setIndex(index);
		registModel.setExtra("redwomenservice");
		registModel.setUser_name(currentUser.getUser_name());
		stepIntent.putExtra("registModel", registModel);
		startActivityForResult(stepIntent, 1015);
	}

	/**
	 * Sends the user name and the avatar path given. The JSONException is passed to the caller,
	 * and both listeners receive the path.
	 */
	void postAvatar(final String filePath, String url) throws JSONException {
		JSONObject postData = new JSONObject();
		postData.put("user_name", DateApplication.getCurrentUser().getUser_name());
		postData.put("avatar", filePath);
		RequestManager.getInstance().addRequest(
				new ApiRequest(getApplicationContext(), url, postData,
						new net.tellefen.qs.activity.FreeRedProfileUpdateResponseListener(this, filePath),
						new net.tellefen.qs.activity.FreeRedProfileUpdateErrorListener(this, filePath)),
				this);
	}

	/**
	 * Shows the upload message, then runs FreeRedImageUploadTask on a new thread so the upload
	 * stays off the UI thread.
	 */
	private void uploadAvatarFile(String filePath) {
		loadingHelper.showMessage("正在上传头像...");
		new Thread(new FreeRedImageUploadTask(this, filePath)).start();
	}

	final void checkOtherUser(String url) {
		try {
			JSONObject postData = new JSONObject();
			// other_name is filled with the current user's own name.
			postData.put("other_name", DateApplication.getCurrentUser().getUser_name());
			RequestManager.getInstance().addRequest(
					new ApiRequest(getApplicationContext(), url, postData,
							new FreeRedImagesResponseListener(this),
							new FreeRedImagesErrorListener(this)),
					this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initTitleViews() {
		refreshMatchMakerState();
		refreshCompleteness();

		// auth_status is null when the user has no avatar. Only "2" counts as uploaded; any other
		// value, null included, shows the "not uploaded" text.
		String auth_status = DateApplication.getCurrentUser().getAvatar() == null ? null : DateApplication.getCurrentUser().getAvatar().getAuth_status();
		if ("2".equals(auth_status)) {
			avatarIcon.setVisibility(View.VISIBLE);
			avatarButton.setVisibility(View.GONE);
			avatarText.setText(Html.fromHtml("真实头像(<font color="
					+ getResources().getString(R.string.htm_font_color) + ">已上传</font>)"));
		} else {
			avatarText.setText(Html.fromHtml("真实头像(<font color="
					+ getResources().getString(R.string.htm_font_color) + ">未上传</font>)"));
		}
		refreshAnswerState();
	}

	private void refreshCompleteness() {
		int completeness = CMethod.getCompleteness();
		// At 100 or more the button is hidden and the done icon shown. Below 100 the views are
		// left as they are, and only the percentage text changes. For example, 80 shows "80%".
		if (completeness >= 100) {
			userInfoIcon.setVisibility(View.VISIBLE);
			userInfoButton.setVisibility(View.GONE);
			avatarNotice.setVisibility(View.GONE);
		}
		userInfoText.setText(Html.fromHtml("完善资料(当前完善度<font color="
				+ getResources().getString(R.string.htm_font_color) + ">"
				+ completeness + "%</font>)"));
	}

	private void refreshAnswerState() {
		// A non-empty auto reply counts as answered, which hides the button and the notice.
		if (!CMethod.isEmpty(DateApplication.getCurrentUser().getAuto_reply())) {
			answerIcon.setVisibility(View.VISIBLE);
			answerButton.setVisibility(View.GONE);
			answerNotice.setVisibility(View.GONE);
			answerText.setText(Html.fromHtml("红娘问答(<font color="
					+ getResources().getString(R.string.htm_font_color) + ">已回答</font>)"));
		} else {
			answerText.setText(Html.fromHtml("红娘问答(<font color="
					+ getResources().getString(R.string.htm_font_color) + ">未回答</font>)"));
		}
	}

	private void refreshMatchMakerState() {
		if (DateApplication.getCurrentUser().isMatchMakerService()) {
			alreadyGetLayout.setVisibility(View.VISIBLE);
			getLayout.setVisibility(View.GONE);
		} else {
			alreadyGetLayout.setVisibility(View.GONE);
			getLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initData() {
		// currentUser is read once here. startRegistStep uses this copy, so initData must run
		// before any click reaches it.
		currentUser = DateApplication.getCurrentUser();
		dialogHelper = new FileUploader(this);
		loadingHelper = new LoadingDialog(this);
	}

	private void initViews(){
		userInfoButton = (Button) findViewById(R.id.btn_userinfo);
		avatarButton = (Button) findViewById(R.id.btn_avator);
		answerButton = (Button) findViewById(R.id.btn_answer);
		getButton = (Button) findViewById(R.id.btn_get);

		userInfoText = (TextView) findViewById(R.id.tv_userinfo);
		avatarText = (TextView) findViewById(R.id.tv_avator);
		answerText = (TextView) findViewById(R.id.tv_answer);

		answerNotice = findViewById(R.id.tv_answer_notice);
		avatarNotice = findViewById(R.id.tv_avator_notice);

		userInfoIcon = (ImageView) findViewById(R.id.iv_userinfo);
		avatarIcon = (ImageView) findViewById(R.id.iv_avatar);
		answerIcon = (ImageView) findViewById(R.id.iv_answer);

		alreadyGetLayout = findViewById(R.id.ll_already_get);
		getLayout = findViewById(R.id.ll_get);
	}

	private void bindClicks() {
		userInfoButton.setOnClickListener(this);
		avatarButton.setOnClickListener(this);
		answerButton.setOnClickListener(this);
		getButton.setOnClickListener(this);
	}

	final void openRedQuestions() {
		startActivityForResult(new Intent(this, RedQuestionsActivity.class),
				1014);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1010: {
				if (resultCode == Activity.RESULT_OK) {
					// Code 1010 uploads the image found at AppInfo's temporary image path.
					uploadAvatarFile(AppInfo.getInstance().getTmpImagePath());
				}
			}
			break;
			case 1011: {
				// Code 1011 requires a data Uri, which is turned into a file path by ImageUtils
				// before upload.
				if (resultCode == Activity.RESULT_OK && data.getData() != null) {
					String avatarFilePath = ImageUtils.getPathFromUri(this, data.getData());
					uploadAvatarFile(avatarFilePath);
				}
			}
			break;
			// Answering can also change completeness, so both rows are refreshed.
			case 1014: {
				if (resultCode == Activity.RESULT_OK) {
					refreshAnswerState();
					refreshCompleteness();
				}
			}
			break;
			case 1015: {
				if (resultCode == Activity.RESULT_OK) {
					refreshCompleteness();
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_left:
				finish();
				break;
			case R.id.btn_userinfo: {
				User currentUser = DateApplication.getCurrentUser();
				// Opens the first missing profile field, in this fixed order: nickname 1,
				// profession 2, height 3, salary 4, hobbies 5, character 6. If all are filled,
				// nothing starts.
				if (CMethod.isEmpty(currentUser.getNick_name())) {
					startRegistStep(RegistFNicknameActivity.class, 1);
				} else if (CMethod.isEmpty(currentUser.getProfession_id())) {
					startRegistStep(RegistFProfessionActivity.class, 2);
				} else if (CMethod.isEmpty(currentUser.getUser_height())) {
					startRegistStep(RegistFHeightActivity.class, 3);
				} else if (CMethod.isEmpty(currentUser.getSalary_id())) {
					startRegistStep(RegistFInComeActivity.class, 4);
				} else if (CMethod.isEmpty(currentUser.getHobby_list())) {
					startRegistStep(RegistFHobbyActivity.class, 5);
				} else if (CMethod.isEmpty(currentUser.getCharacter_list())) {
					startRegistStep(RegistFQualityActivity.class, 6);
				}
			}
			break;
			case R.id.btn_avator: {
				DialogUtils.showWelcomeDialog(this);
			}
			break;
			case R.id.btn_answer: {
				openRedQuestions();
			}
			break;
			case R.id.btn_get: {

				// The success toast shows before any state changes.
				ToastUtil.showToast("领取成功");
				// 本地缓存改服务标志
				User currentUser = DateApplication.getCurrentUser();
				currentUser.setMatch_maker_service("2");
				EntityDao<User> dao = new EntityDao<>(
						DateApplication.getUserSession(), User.class);
				// queryAll().get(0) assumes the session table holds at least one user, and changes
				// only the first row.
				User storedUser = dao.queryAll().get(0);
				storedUser.setMatch_maker_service("2");
				dao.update(storedUser);

				PreferenceHelper helper = new PreferenceHelper(this);
				// The paid flag and creation time are copied from the stored user into
				// preferences.
				helper.putBoolean2("current_user_is_pay", storedUser.isPay());
				helper.putString2("current_user_create_time", storedUser.getCreate_time());
				// This runs after the in-memory user is changed, so the row switches to the
				// claimed layout at once.
				refreshMatchMakerState();
				LogReporter reporter = new LogReporter();
				GuideLog log = new GuideLog();
				log.action = "2";
				log.field = "3";
				// The guide log is posted here, and the same log and reporter are handed to the
				// confirm listener of the service dialog.
				reporter.postGuideLog(getApplicationContext(), log);
				DialogUtils.showServiceQuestionDialog(this, new FreeRedServiceConfirmListener(this, log, reporter));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redn);

		setMiddleText("免费领取红娘服务");
		setLeftBackground(R.drawable.btn_back_selector);
		setLeftClickListener(this);
		// initViews must run before bindClicks and initTitleViews, which use the views it finds.
		// initData has to come before any click that needs currentUser or loadingHelper.
		initViews();
		bindClicks();
		initData();
		initTitleViews();
	}
}
