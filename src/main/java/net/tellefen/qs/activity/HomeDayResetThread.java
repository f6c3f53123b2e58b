/*
 * Background daily reset for the current account. When the stored open day is not today, it sets
 * the exit count to zero and the free-letter name to "-1", then saves the account. It also
 * triggers the day recommendation when CMethod reports a second day.
 */
package net.tellefen.qs.activity;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;

class HomeDayResetThread extends Thread {

	final HomeActivity homeActivity;

	final String arg;


	HomeDayResetThread(HomeActivity homeActivity, String arg) {
		this.homeActivity = homeActivity;
		this.arg = arg;
	}

	@Override
	public void run() {
		super.run();
		AccountEntity accountEntity = AccountUtils.getAccountByName(DateApplication.getCurrentUser().getUser_name());
		Logger2.debugLog("judgeDay__isSecondDay", CMethod.isSecondDay() + "");
		// A missing account or a missing open day skips the whole reset.
		if (accountEntity != null
				&& accountEntity.getPk_open_day() != null
				&& !accountEntity.getPk_open_day().equals(CMethod.getToday())) {
			accountEntity.setExit_count(0);
			if (CMethod.isSecondDay()) {
				homeActivity.resumedAfterUnlock = false;
				// resumedAfterUnlock is cleared before the recommendation is opened.
				homeActivity.openDayRecommendIfNeeded(arg);
			}
			accountEntity.setFree_letter_user_name("-1");
			AccountUtils.saveAccount(accountEntity);
		}
	}
}
