package net.tellefen.qs.activity;

import android.content.Intent;

import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.CMethod;

class MainDayCheckRunnable implements Runnable {
	final MainStartupRunnable startup;

	MainDayCheckRunnable(MainStartupRunnable startup) {
		this.startup = startup;
	}

	public void run() {
		try {
			AccountEntity account = AccountUtils.getAccountByName(startup.userName);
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
