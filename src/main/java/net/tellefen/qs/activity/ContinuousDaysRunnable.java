/*
 * Tracks how many days in a row the app has been used, kept in preferences as use_app_day (the
 * last counted day, or "interrupt") and continuous_days. Each run compares the stored day with
 * today and yesterday in yyyy-MM-dd form, then extends, restarts or breaks the streak.
 */
package net.tellefen.qs.activity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;

class ContinuousDaysRunnable implements Runnable {

	final HomeActivity activity;

	ContinuousDaysRunnable(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 判断是否是连续使用天数
		String lastday = activity.prefs.getString("use_app_day");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 当天
		String day = sdf.format(new Date());

		Calendar c = Calendar.getInstance();
		// Yesterday comes from rolling the calendar back one day, so month and year boundaries
		// come out right.
		c.add(Calendar.DATE, -1);
		// 昨天
		String yesterday = sdf.format(c.getTime());
		Logger2.infoLog("获取yesterday 的值", "yyy//////////*******" + yesterday);
		Logger2.infoLog("获取lastday 的值", "yyy//////////*******" + lastday);

		if (!CMethod.isEmpty(lastday)) {
			if ("interrupt".equals(lastday)) {
				// An interrupted streak only loses its count here; use_app_day keeps the
				// "interrupt" value.
				activity.prefs.remove2("continuous_days");
			} else if (yesterday.equals(lastday)) {
				String[] splitlast = lastday.split("-");
				String[] splityes = yesterday.split("-");
				if (!splityes[1].equals(splitlast[1])) {
					activity.prefs.putInt2("continuous_days", 1);
					activity.prefs.putString2("use_app_day", day);
				} else {
					// Last use was yesterday, so the count goes up by one (for example 4 becomes
					// 5) and today becomes the stored day.
					int continuous_days = activity.prefs.getInt("continuous_days");
					continuous_days++;
					activity.prefs.putInt2("continuous_days", continuous_days);
					activity.prefs.putString2("use_app_day", day);
				}

			} else if (day.equals(lastday)) {

			} else {
				// Any other stored day means at least one day was skipped: the count is dropped
				// and the marker becomes "interrupt".
				activity.prefs.remove2("continuous_days");
				activity.prefs.putString2("use_app_day", "interrupt");
			}
		} else {
			// First run with no stored day starts a streak of one.
			activity.prefs.putString2("use_app_day", day);
			activity.prefs.putInt2("continuous_days", 1);
		}
	}

}
