/*
 * Completes a registration from the server reply. On success it parses the result and stores the
 * new user's credentials, token and flags in preferences. It then opens that user's database
 * session, saves the user and account, routes by sex and records the last register model. Finally
 * it triggers a message pull and may start push registration. Error and failure replies only hide
 * the loading helper.
 */
package net.tellefen.qs.activity;

import android.content.Intent;

import java.util.List;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.qs.entityno.RegistQuestion;
import net.tellefen.qs.entityno.RegistResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.receiver.PullMessageReceiver;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.ProvinceUtil;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.cache.MainDbHelper;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.http.PushRegistrar;

import com.google.gson.Gson;

class RegistSuccessListener implements ResponseListener {
	final LoginSplashActivity activity;
	final PushRegistrar handler;

	RegistSuccessListener(LoginSplashActivity activity, PushRegistrar handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onError(String apiAddr, String text) {
		activity.loadingHelper.dismiss();
	}

	@Override
	public void onFailure(String apiAddr, BaseResult resObj) {
		activity.loadingHelper.dismiss();
	}

	@Override
	public void onSuccess(String apiAddr, String resp) {
		// The fate list feeds the question list stored below and, on the non-"1" sex path, the
		// users_from_registe preference.
		RegistResult result = RegistResult.parse(resp);
		List<RegistQuestion> qaFemale = CMethod.getRegistQuestion(activity,
				result.getFateList());
		AppPrefs.resetRegisterGreetCount();
		User user = result.getUserInfo();
		// Province fields are overwritten before the user is saved, so the stored copy carries
		// these values instead of the reply's.
		user.setNative_place_province(ProvinceUtil.getCurrentProvince());
		user.setProvince_id(AppInfo.getInstance().getDistrict());// 设置地区信息.
		AppPrefs.setLoginedUserName(user.getUser_name());
		AppPrefs.setCurrentUserName(user.getUser_name());
		AppPrefs.setCurrentUserPwd(user.getPassword());
		AppPrefs.setUserKey(result.getUserInfo().getFrom_chanel_id());

		Logger2.debugLog("setToken_index_3");
		AppPrefs.setUserToken(user.getToken());
		activity.prefsHelper.putString2("init_password", user.getPassword());
		activity.prefsHelper.putBoolean2("is_new_regist", true);
		activity.prefsHelper.putBoolean2("current_user_is_pay", user.isPay());
		activity.prefsHelper
				.putString2("current_user_create_time", user.getCreate_time());

		// The per-user database session must be opened before the DAO below, which reads it
		// through getUserSession.
		DateApplication.setUserSession(new MainDbHelper(user.getUser_name()));

		Logger2.debugLog("setUserInfo",
				"index_1<---->current_user" + user.getUser_name());
		// The current user is set before the completeness is logged and before the DAO save.
		DateApplication.setCurrentUser(user);
		LogReporter.logSelfVisit(activity);
		Logger2.debugLog("current——percent" + CMethod.getCompleteness());
		Logger2.debugLog("setUserInfo",
				"index_1<---->after" + DateApplication.getCurrentUser().getUser_name());
		EntityDao<User> dao = new EntityDao<User>(
				DateApplication.getUserSession(), User.class);
		dao.save(user);
		AccountUtils.createAccount(user);

		// The questions are stored as JSON and read back in the sex "1" branch.
		AppPrefs.setQaMaleLocal(new Gson().toJson(qaFemale));
		RegistModel model = new RegistModel();
		model.setSex(activity.registerModel.getSex());
		model.setAge(activity.registerModel.getAge());
		model.setUser_name(result.getUserInfo().getUser_name());
		activity.loadingHelper.dismiss();
		activity.saveAccount(user);
		ToastUtil.showToast("注册成功！");
		// registerModel's sex must be non-null, or this comparison throws.
		if (activity.registerModel.getSex().equals("1")) {
			String localModel = AppPrefs.getQaMaleLocal();
			Gson gson = new Gson();
			List<RegistQuestion> localQ = gson.fromJson(localModel,
					new RegistQuestionListToken2(this).getType());
			// An empty stored question list routes to HomeActivity instead of RegistMHomeActivity.
			boolean local = localQ.size() > 0;
			if (local) {
				Intent intent = new Intent(activity, RegistMHomeActivity.class);
				intent.putExtra("registModel", model);
				activity.startActivity(intent);
			} else {
				Intent intentNo = new Intent(activity, HomeActivity.class);
				intentNo.putExtra("from_tag", "start_tag_start");
				activity.startActivity(intentNo);
			}
		} else {
			activity.prefsHelper.putString2("users_from_registe", new Gson()
					.toJson(result.getFateList()));
			Intent intent = new Intent(activity, RegistFNicknameActivity.class);
			// Index 1 is set only on this branch, before the model goes into the intent.
			model.setIndex(1);
			intent.putExtra("registModel", model);
			activity.startActivity(intent);
		}
		// The value joins the user name and the model JSON with the fixed marker ##1##;
		// MainStartupRunnable chooses its route by whether AppPrefs.getLastRegisterModel returns
		// null.
		AppPrefs.setLastRegisterModel(model.getUser_name() + "##1##"
				+ model.toJSON());
		PullMessageReceiver.pullNow(activity);
		// Push registration starts only when the user has no push id yet, either empty or zero.
		if (CMethod.isEmptyOrZero(user.getJpush_reg_id())) {
			handler.startPush();
		}
		// The splash activity finishes only after the next screen has been started.
		activity.finish();
	}
}
