/*
 * Start-up screen: plays the frame animation, runs one-time device setup (activation report,
 * home-screen shortcut), pushes analytics settings and records screen metrics into FilterSettings,
 * then hands off to background work. A location task goes to the shared thread pool, and a startup
 * task gets its own thread with the stored or most recent account credentials. navigateByLogin and
 * enterHome are package-visible exits; each starts the next activity and finishes this one.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.date.FilterSettings;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.cache.MainDbHelper;
import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.entityno.ActiveLog;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.PreferenceHelper;
import net.tellefen.qs.utils.ThreadPoolHolder;
import net.tellefen.tcdsy.R;

public class MainActivity extends TrackedActivity {

    /**
     * True only when CMethod.isNet reported a connection during onCreate; nothing here resets it
     * to false.
     */
    boolean netAvailable;
    /**
     * Becomes true in onDestroy; package-visible so other classes in the package can read it.
     */
    boolean destroyed = false;
    private AnimationDrawable animationDrawable;

    /**
     * A loginType of 0 opens LoginActivity and any other value opens LoginSplashActivity; finish()
     * then removes this screen from the back stack.
     */
    void navigateByLogin(int loginType) {

        if (loginType == 0) {

            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, LoginSplashActivity.class));
        }
        finish();
    }

    /**
     * 直接进入主界面
     */
    void enterHome(String n, String p) {
        Intent intent = new Intent(this, HomeActivity.class);
        // The stored user name wins, and n is only a fallback when the stored value is null, not
        // when it is empty. For example, with nothing stored and n = "alice", login_user becomes
        // "alice".
        String login_user = AppPrefs.getLoginedUserName();

        if (login_user == null)
            login_user = n;
        if (!TextUtils.isEmpty(login_user)) {
            DateApplication.setUserSession(new MainDbHelper(login_user));
            EntityDao<User> dao = new EntityDao<>(DateApplication.getUserSession(), User.class);
            List<User> list = dao.queryByField("user_name", login_user);
            // Only the first matching row is used. With no match the session stays set, but no
            // current user, token or password is saved.
            if (list.size() > 0) {
                User currentUser = list.get(0);
                DateApplication.setCurrentUser(currentUser);
                AppPrefs.setUserToken(currentUser.getToken());
                // Saves n, not login_user, so the stored name is replaced by the argument even
                // when the lookup used the stored one.
                AppPrefs.setLoginedUserName(n);
                AppPrefs.setCurrentUserPwd(p);
                PreferenceHelper pref = new PreferenceHelper(this);
                pref.putBoolean2("current_user_is_pay", currentUser.isPay());
                pref.putString2("current_user_create_time", currentUser.getCreate_time());
                AppPrefs.setCurrentUserIsPay(DateApplication.getCurrentUser().isPay());
                Logger2.debugLog("setToken_index_4");
            }
            // The extra is added whenever a name was found, whether or not the User row existed;
            // HomeActivity is started in every case.
            intent.putExtra("from_tag", "start_tag_start");
        }
        startActivity(intent);
        Logger2.debugLog("===---===start___HomeActivity");
        finish();

    }

    private void startAnimation() {
        ImageView iv = (ImageView) findViewById(R.id.animationIv);
        // The ImageView's drawable in activity_main must be an AnimationDrawable, or this cast
        // throws.
        animationDrawable = (AnimationDrawable) iv.getDrawable();
        animationDrawable.start();
    }

    /**
     * 获取手机分辨信息
     */
    private void saveScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        FilterSettings.getInstance().setMinAge(dm.density);
        FilterSettings.getInstance().setMinIncome((int) dm.heightPixels);
        FilterSettings.getInstance().setMinHeight((int) dm.widthPixels);
        FilterSettings.getInstance().setMaxAge(dm.xdpi);
        FilterSettings.getInstance().setMaxHeight(dm.ydpi);
        Logger2.debugLog("手机屏幕参数，高的像素是", "" + dm.heightPixels);
        Logger2.debugLog("手机屏幕参数，宽的像素是", "" + dm.widthPixels);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        startAnimation();

        PreferenceHelper ph = new PreferenceHelper(this);
        // The activation log is posted only while the flag is unset, and the flag is written right
        // after the post is handed to LogReporter, so later launches skip it.
        boolean isActivated = ph.getBoolean("is_device_activated", false);
        if (!isActivated) {
            LogReporter reporter = new LogReporter();
            reporter.postActiveLog(getApplicationContext(), new ActiveLog(new Object()));
            ph.putBoolean2("is_device_activated", true);
        }
        if (!CMethod.isExistShortCut(this)) {
            CMethod.createShortcut(this);
        }

        if (CMethod.isNet(this)) {
            netAvailable = true;
        }

        //自定义在线参数
        MobclickAgent.updateOnlineConfig(this);

        //开启加密
        AnalyticsConfig.enableEncrypt(true);
        //初始化本地获取  手机屏幕的分辨信息
        saveScreenMetrics();
        //获取手机位置
        ThreadPoolHolder.getExecutor().execute(new MainLocateRunnable(this));

        String user = AppPrefs.getLoginedUserName();
        String pwd = AppPrefs.getCurrentUserPwd();

        // If either value is missing, both are taken from the latest saved account when one
        // exists; otherwise the possibly empty pair is passed on as it is.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
            AccountEntity account = AccountUtils.getLatestAccount();
            if (account != null) {
                user = account.getUser_name();
                pwd = account.getUser_password();
            }
        }

        new Thread(new MainStartupRunnable(this, user, pwd)).start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }


}
