/*
 * Splash-delay task that waits two seconds and stops if the activity was destroyed in the
 * meantime. Otherwise it chooses between login and home. The choice depends on network state, the
 * saved last register model, the current user name and whether both credentials exist.
 */
package net.tellefen.qs.activity;

import android.text.TextUtils;

import net.tellefen.date.AppPrefs;

class MainStartupRunnable implements Runnable {
	final MainActivity activity;
	final String userName;
	final String userPw;

	MainStartupRunnable(MainActivity activity, String userName, String userPw) {
		this.activity = activity;
		this.userName = userName;
		this.userPw = userPw;
	}

	public void run() {
		try {
			Thread.sleep(2000);
		} catch (Exception e) {
		}
		// Checked after the sleep because the activity may have been closed during the wait.
		if (activity.destroyed) {
			return;
		}
		String lastRegisterModel = AppPrefs.getLastRegisterModel();
		if (activity.netAvailable) {
			// With no saved register model, stored credentials go straight to home, skipping the
			// day check.
			if (lastRegisterModel == null) {
				if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPw)) {
					activity.runOnUiThread(new MainNavigateRunnable(this));
				} else {
					activity.navigateByLogin(1);
				}
				return;
			}
			String current = AppPrefs.getCurrentUserName();
			// A current name of "exit" forces the login route with argument 0, even when
			// credentials exist.
			if ("exit".equals(current)) {
				activity.navigateByLogin(0);
				return;
			}
			if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPw)) {
				activity.runOnUiThread(new MainDayCheckRunnable(this));
			} else {
				activity.navigateByLogin(1);
			}
		} else {
			if (lastRegisterModel == null) {
				activity.navigateByLogin(1);
			} else {
				activity.navigateByLogin(0);
			}
		}
	}
}
