/*
 * Keeps per-user preferences in a file named "pref-" plus the current user name; for example, user
 * 1234 uses "pref-1234".
 */
package net.tellefen.qs.utils;

import android.content.Context;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.User;

public class UserPreferences extends PreferenceHelper {

	public UserPreferences(Context context) {
        super(context);
        final User currentUser = DateApplication.getCurrentUser();
        // Without a logged-in user whose name is non-empty and non-zero, construction throws
        // IllegalArgumentException. Otherwise the default file opened by super is replaced.
        if (currentUser == null || CMethod.isEmptyOrZero(currentUser.getUser_name()))
            throw new IllegalArgumentException("异常 注意该类仅提供给登录后的用户使用!");
        preferences = context.getSharedPreferences("pref-" + currentUser.getUser_name(), Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

}
