/*
 * Settings menu that routes each row tap to another screen or to an update check. Which optional
 * rows appear depends on the current user: only women (sex "2") or VIP users get the
 * do-not-disturb row, and those users get either the voice reply row or the auto-reply text row,
 * depending on whether a reply clip is already stored. The integrity screen is started for a
 * result, and that result is passed back to this screen's own caller. The header menu is refreshed
 * on every resume.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.entityno.OtherSeeMe;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.menu.HeaderMenuView;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.tcdsy.R;

import org.json.JSONObject;

/**
 * 设置页面
 */
public class SettingActivity extends net.tellefen.qs.activity.TitleBarActivity implements
		View.OnClickListener {

	HeaderMenuView menuHelper;
	LoadingDialog loadingHelper;

	/**
	 * Bound to the current user session in onCreate.
	 */
	EntityDao<OtherSeeMe> otherSeeMeDao;

	/**
	 * 打开一个activity
	 * 
	 * @param cls
	 */
	private void openActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);

	}

	/**
	 * Relies on setContentView having run, since it looks up and wires every row of the layout.
	 */
	private void initTitleViews() {

		setMiddleTextRes(R.string.title_setting);
		setLeftBackground(R.drawable.btn_back_selector);
		setLeftClickListener(this);

		loadingHelper = new LoadingDialog(this);

		TextView checkUpdateView = (TextView) findViewById(R.id.tv_check_update);

		findViewById(R.id.rl_update).setOnClickListener(this);
		findViewById(R.id.rl_user_info).setOnClickListener(this);
		findViewById(R.id.rl_sincerity).setOnClickListener(this);
		findViewById(R.id.rl_about).setOnClickListener(this);
		findViewById(R.id.rl_match_maker).setOnClickListener(this);
		findViewById(R.id.setting_change_user_button)
				.setOnClickListener(this);

		if (DateApplication.getCurrentUser().getSex().equals("2")
				|| DateApplication.getCurrentUser().isVip()) {

			// 免打搅优化
			findViewById(R.id.rl_disturbance).setOnClickListener(this);
			findViewById(R.id.rl_disturbance).setVisibility(View.VISIBLE);
			// 声音回复
			if (CMethod.isEmptyOrZero(DateApplication.getCurrentUser()
					.getAuto_reply_media())) {
				findViewById(R.id.rl_reply).setOnClickListener(this);
				findViewById(R.id.rl_reply).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.rl_auto_reply_text).setOnClickListener(this);
				findViewById(R.id.rl_auto_reply_text).setVisibility(
						View.VISIBLE);
			}

		}

	}

	/**
	 * 检测应用更新
	 */
	private void checkUpdate() {

		try {
			JSONObject params = new JSONObject();
			// The request body only carries a fixed placeholder pair; replies go to
			// VersionCheckListener2 and errors to SettingErrorListener.
			params.put("test", "test");
			loadingHelper.showMessage("获取更新...");

			RequestManager.getInstance().addRequest(
					new ApiRequest(getApplicationContext(),
							"http://server.example/setting/update", params,
							new VersionCheckListener2(this), new SettingErrorListener(this)),
					this);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the integrity screen is started with code 1000; whenever it returns, whatever its
		// result code, this screen reports 1000 to its own caller and closes.
		switch (requestCode) {
		case 1000:
			setResult(1000);
			finish();
			break;

		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_left:

			finish();

			break;
		case R.id.rl_user_info:

			openActivity(UserInfoActivity.class);

			break;

		case R.id.rl_sincerity:

			startActivityForResult(new Intent(this, IntegrityAuthActivity.class),1000);
			break;

		case R.id.rl_disturbance:

			CMethod.leaveToDisturbanceSetting(this);

			break;

		case R.id.rl_reply:

			openActivity(ReplySettingActivity.class);

			break;

		case R.id.rl_match_maker:

			openActivity(SettingLoverWomanActivity.class);

			break;

		case R.id.rl_auto_reply_text:

			openActivity(AutoGreetSettingActivity.class);

			break;

		case R.id.rl_about:

			openActivity(AboutActivity.class);

			break;
		case R.id.rl_update:

			checkUpdate();

			break;
		case R.id.setting_change_user_button:

			// The switch-account dialog gets a logout listener bound to this activity.
			DialogUtils.showSwitchAccountDialog(this, new SettingLogoutListener(SettingActivity.this));

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		otherSeeMeDao = new EntityDao<>(DateApplication.getUserSession(),
				OtherSeeMe.class);

		// Created before initTitleViews and refreshed in onResume, so the header stays current
		// after returning from any child screen.
		menuHelper = new HeaderMenuView(this, R.id.head_menu_layout);
		menuHelper.setOnItemRemovedListener(new SettingPushListener(
				SettingActivity.this));
		initTitleViews();

	}

	@Override
	protected void onResume() {
		super.onResume();

		menuHelper.refresh();

	}

}
