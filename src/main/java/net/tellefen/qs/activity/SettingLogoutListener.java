/*
 * Logout confirmation callback for SettingActivity. ok() clears the session and user preferences,
 * sets the current user name to "exit", and switches off three push-recall flags. It then calls
 * startPullService on the home activity and opens LoginActivity tagged "SettingActivity". cancle()
 * does nothing.
 */
package net.tellefen.qs.activity;

import android.content.Intent;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.listener.SimpleClickListener;
import net.tellefen.qs.utils.PreferenceHelper;
import net.tellefen.qs.utils.UserPreferences;

class SettingLogoutListener implements SimpleClickListener {
    final SettingActivity activity;

    SettingLogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok() {
        DateApplication.setUserSession(null);
        // The recall flags live in the separate "date_day_count_sf" preference file, not in the
        // UserPreferences cleared just below.
        PreferenceHelper preferences = new PreferenceHelper(
                activity, "date_day_count_sf");
        UserPreferences userPreferences = new UserPreferences(activity);
        userPreferences.clear();
        AppPrefs.setCurrentUserName("exit");
        preferences.putBoolean2("PUSH_RECALL_PAY", false);
        preferences.putBoolean2("PUSH_RECALL_DAY", false);
        preferences.putBoolean2("PUSH_RECALL_NIGHT", false);
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from_tag", "SettingActivity");
        DateApplication.getHomeActivity().startPullService();
        activity.startActivity(intent);
    }

    @Override
    public void cancle() {

    }
}
