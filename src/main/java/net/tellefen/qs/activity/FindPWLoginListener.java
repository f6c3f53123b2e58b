/*
 * Handles the login response requested through FindPWActivity.resetPassword. Errors and failures
 * retry the same login while the shared retryCount is at most 3, close the dialog, and show a
 * toast. On success it records today's date, parses the User, and saves it in a per-user database
 * that becomes the application session. It then updates account data, the current user and
 * preferences, and navigates home.
 */
package net.tellefen.qs.activity;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.cache.MainDbHelper;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.PreferenceHelper;
import net.tellefen.qs.utils.ToastUtil;

class FindPWLoginListener implements ResponseListener {

    final FindPWActivity activity;

    final String account;

    FindPWLoginListener(FindPWActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onError(String path, String error) {
        activity.retryCount++;
        if (activity.retryCount <= 3) {
            activity.resetPassword(this.account, "http://api.example/user/login");
        }
        activity.loadingHelper.dismiss();
        ToastUtil.showToast("\u6682\u65f6\u65e0\u6cd5\u767b\u5f55\u8bf7\u7a0d\u5019\uff01");
    }

    @Override
    public void onFailure(String path, BaseResult result) {
        activity.retryCount++;
        if (activity.retryCount <= 3) {
            activity.resetPassword(this.account, "http://api.example/user/login");
        }
        activity.loadingHelper.dismiss();
        ToastUtil.showToast("\u6682\u65f6\u65e0\u6cd5\u767b\u5f55\u8bf7\u7a0d\u5019\uff01");
    }

    @Override
    public void onSuccess(String path, String data) {
        PreferenceHelper pre = new PreferenceHelper(activity);
        // Formats the date as year-month-day in the device's default time zone and locale.
        String local_day = new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date());
        pre.putString2("login_app_day", local_day);
        User user = new User().parse(data);
        // The typed password is copied onto the parsed user before saving, trimmed here, whereas
        // setCurrentUserPwd below stores the text untrimmed.
        user.setPassword(activity.passwordInput.getText().toString().trim());
        // The session must be set before the EntityDao is built, because the dao is given
        // DateApplication.getUserSession().
        DateApplication.setUserSession(new MainDbHelper(user.getUser_name()));
        EntityDao<User> dao = new EntityDao<>(
                DateApplication.getUserSession(), User.class);
        // The User table is created on this session's database before the first save.
        dao.createTable();
        dao.save(user);

        AccountUtils.updateAccount(user);

        Logger2.debugLog("setUserInfo", "index_3");
        // This must come before setCurrentUserIsPay below, which reads isPay back through
        // getCurrentUser().
        DateApplication.setCurrentUser(user);
        LogReporter.logSelfBrowse(activity.getApplicationContext());
        AppPrefs.setLoginedUserName(user.getUser_name());
        AppPrefs.setCurrentUserName(user.getUser_name());
        Logger2.debugLog("setToken_index_2");
        AppPrefs.setUserToken(user.getToken());
        AppPrefs.setCurrentUserPwd(activity.passwordInput.getText().toString());
        AppPrefs.setUserKey(user.getFrom_chanel_id());
        pre.putBoolean2("current_user_is_pay", user.isPay());
        pre.putString2("current_user_create_time", user.getCreate_time());
        AppPrefs.setCurrentUserIsPay(DateApplication.getCurrentUser().isPay());
        activity.goToHome();
        activity.loadingHelper.dismiss();
    }

}
