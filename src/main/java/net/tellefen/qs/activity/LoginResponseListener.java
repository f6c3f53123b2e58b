/*
 * Handles the auto-login reply on the home screen. Success parses the user, keeps the locally
 * saved password, makes the user current, opens that user's database and saves the record, then
 * copies pay state, creation time, names, token and key into preferences. Error and failure retry
 * autoLogin up to three times through pageIndex, cancel the callback and start push registration.
 */
package net.tellefen.qs.activity;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.cache.MainDbHelper;
import net.tellefen.qs.callback.ConfirmListener;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.http.PushRegistrar;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.PreferenceHelper;

class LoginResponseListener implements ResponseListener {

	final HomeActivity activity;
	final PushRegistrar loader;
	final ConfirmListener callback;

	LoginResponseListener(HomeActivity activity, PushRegistrar loader, ConfirmListener callback) {
		this.activity = activity;
		this.loader = loader;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String url, String target) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 当天
		String day = sdf.format(new Date());
		// Today's date in yyyy-MM-dd form is stored as the day of the first login.
		activity.prefs.putString2("login_app_day", day);// 记录每天登陆第一次登陆app的标记
		activity.prefs.remove2("is_new_regist");
		User user = new User().parse(target);
		Logger2.debugLog("在设置请求下来的USER密码之前", "看看此User的密码是否为空:" + CMethod.isEmpty(user.getPassword()));
		// The parsed user's password is replaced by the locally saved one, so the record written
		// below keeps it.
		user.setPassword(AppPrefs.getCurrentUserPwd());
		DateApplication.setCurrentUser(user);
		LogReporter.logSelfBrowse(activity.getApplicationContext());
		// This user's database is opened before the user record is written through
		// getUserSession().
		DateApplication.setUserSession(new MainDbHelper(user.getUser_name()));
		new EntityDao<User>(DateApplication.getUserSession(), User.class).update(user);
		AccountUtils.updateAccount(user);

		PreferenceHelper preference = new PreferenceHelper(activity);
		// Pay state is written to both the default preferences and the date_day_count_sf file.
		preference.putBoolean2("current_user_is_pay", user.isPay());
		// 设置该用户注册时间
		preference.putString2("current_user_create_time", user.getCreate_time());
		PreferenceHelper preference2 = new PreferenceHelper(activity, "date_day_count_sf");
		preference2.putBoolean2("current_user_is_pay", user.isPay());

		AppPrefs.setLoginedUserName(user.getUser_name());
		AppPrefs.setCurrentUserName(user.getUser_name());
		Logger2.debugLog("setToken_index_1");
		AppPrefs.setUserToken(user.getToken());
		AppPrefs.setUserKey(user.getFrom_chanel_id());
		// On success, push registration only starts here when the user has no push id yet, meaning
		// empty or zero.
		if (CMethod.isEmptyOrZero(user.getJpush_reg_id())) {
			loader.startPush();
		}
		if (callback != null) {
			// The callback is confirmed last, after all user state has been stored.
			callback.onConfirm();
		}
	}

	@Override
	public void onError(String url, String target) {
		++activity.pageIndex;
		// The counter is raised before the check, so the first three problems retry and the fourth
		// does not; LoginErrorListener shares it.
		if (activity.pageIndex <= 3) {
			activity.autoLogin(null);
		}
		if (callback != null) {
			callback.onCancel();
		}
		loader.startPush();
	}

	@Override
	public void onFailure(String url, BaseResult result) {
		++activity.pageIndex;
		if (activity.pageIndex <= 3) {
			activity.autoLogin(null);
		}
		if (callback != null) {
			callback.onCancel();
		}
		loader.startPush();
	}

}
