/*
 * Runs on the UI thread after the startup delay. It opens the user's database session, loads the
 * current user and then picks a destination. When the account's open day is not today, the daily
 * fields are reset and the daily recommendation may be shown; otherwise the home screen opens. Any
 * exception falls back to entering home.
 */
package net.tellefen.qs.activity;

import android.content.Intent;

import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.cache.MainDbHelper;
import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.CMethod;

class MainDayCheckRunnable implements Runnable {
	final MainStartupRunnable startup;

	MainDayCheckRunnable(MainStartupRunnable startup) {
		this.startup = startup;
	}

	public void run() {
		try {
			DateApplication.setUserSession(new MainDbHelper(startup.userName));
			List<User> users = new EntityDao<User>(DateApplication.getUserSession(), User.class).queryByField("user_name", startup.userName);
			// With no matching row, the current user is left unchanged.
			if (users.size() > 0) DateApplication.setCurrentUser(users.get(0));
			AccountEntity account = AccountUtils.getAccountByName(startup.userName);
			// A null open day makes this comparison throw, and the catch then enters home.
			if (account != null && !account.getPk_open_day().equals(CMethod.getToday())) {
				account.setExit_count(0);
				if (CMethod.isSecondDay()) {
					Intent intent = new Intent(startup.activity, DayRecommandActivity.class);
					intent.putExtra("userName", startup.userName);
					intent.putExtra("userPw", startup.userPw);
					startup.activity.startActivity(intent);
					startup.activity.finish();
				} else {
					startup.activity.enterHome(startup.userName, startup.userPw);
				}
				// These resets are saved only on the new-day path, after navigation has already
				// been started.
				account.setFree_letter_user_name("-1");
				AccountUtils.saveAccount(account);
			} else {
				startup.activity.enterHome(startup.userName, startup.userPw);
			}
		} catch (Exception e) {
			startup.activity.enterHome(startup.userName, startup.userPw);
		}
	}
}
