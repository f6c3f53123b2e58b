/*
 * Lazily created singleton holding two SharedPreferences handles. The app-wide handle is opened
 * from the application context on first read unless setDateAppPrefs supplied one first. The
 * per-user handle only ever comes from setUserPrefs.
 */
package net.tellefen.date;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @desc 保存一些关于App运行所需要持久化保存的数据
 */

public class AppPreferences {

    private static AppPreferences instance = null;

    private SharedPreferences dateAppPrefs;

    private SharedPreferences userPrefs;

    private AppPreferences() {

    }

    /**
     * The instance is created on the first call and returned on every later call, so all callers
     * share the same two handles.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    public void setDateAppPrefs(SharedPreferences dateAppPrefs) {
        this.dateAppPrefs = dateAppPrefs;
    }

    public SharedPreferences getDateAppPrefs() {
        if (dateAppPrefs == null) {
            // The file is opened with the private and multi-process flags combined, and the result
            // is cached so later calls skip the lookup.
            dateAppPrefs = DateApplication.getAppContext().getSharedPreferences("date_app_sf", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            return dateAppPrefs;
        }
        return dateAppPrefs;
    }

    public void setUserPrefs(SharedPreferences userPrefs) {
        this.userPrefs = userPrefs;
    }

    /**
     * Returns null until setUserPrefs has been called, because unlike getDateAppPrefs there is no
     * fallback.
     */
    public SharedPreferences getUserPrefs() {
        return userPrefs;
    }

}
