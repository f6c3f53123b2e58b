/*
 * Sets up process-wide services and keeps session state in static fields. onCreate installs the
 * date_app_sf preferences into AppPreferences, initializes AppInfo and the image loader, and opens
 * the account database. The current user, session database and home activity stay null until some
 * caller sets them.
 */
package net.tellefen.date;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import net.tellefen.qs.activity.HomeActivity;
import net.tellefen.qs.cache.AccountDbHelper;
import net.tellefen.qs.cache.MainDbHelper;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.entityno.User;

public class DateApplication extends Application {
    /**
     * These are plain public flags with no synchronization; they start false, and expireDate
     * starts null, until other code assigns them.
     */
    public static boolean isNotifyEnabled;
    public static boolean isPaySupported;
    public static boolean isOnline;
    public static boolean isLocating;
    public static String expireDate;

    private static Context appContext;
    private static User currentUser;
    private static MainDbHelper userSession;
    private static AccountDbHelper accountDb;
    /**
     * Holds a live activity reference; ChatActivity checks it for null before it registers or
     * clears its unread listener.
     */
    private static HomeActivity homeActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Must come first, since AppPrefs and getPrefs read these preferences through
        // AppPreferences; MODE_MULTI_PROCESS asks Android to reload the file when another process
        // has changed it.
        AppPreferences.getInstance().setDateAppPrefs(getSharedPreferences("date_app_sf", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS));
        AppInfo.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        accountDb = new AccountDbHelper("DateAccount");
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(User user) {
        currentUser = user;
    }

    public static MainDbHelper getUserSession() {
        return userSession;
    }

    public static void setUserSession(MainDbHelper helper) {
        userSession = helper;
    }

    public static AccountDbHelper getAccountDb() {
        return accountDb;
    }

    public static HomeActivity getHomeActivity() {
        return homeActivity;
    }

    public static void setHomeActivity(HomeActivity activity) {
        homeActivity = activity;
    }

    public static SharedPreferences getPrefs() {
        return AppPreferences.getInstance().getDateAppPrefs();
    }
}
