/*
 * Drives periodic message polling with one-shot AlarmManager alarms that broadcast back to this
 * receiver. Each alarm delivery starts PullMessageService under a wake lock and, while push is
 * enabled in ConfigPreferences, schedules the next alarm: 10 minutes when the app is in the
 * background, 1 minute otherwise. The static fields are shared by all entry points; resetAndPull,
 * and pullIfIdle when idle, start the cycle with a 60 s first delay, and a disabled config ends
 * it.
 */
package net.tellefen.qs.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.commonsware.cwac.wakeful.WakefulIntentService;

import net.tellefen.qs.service.PullMessageService;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ConfigPreferences;
import net.tellefen.qs.utils.Logger2;

/**
 * 定时轮巡拉消息的广播接收器
 */
public class PullMessageReceiver extends BroadcastReceiver {
	private static boolean pulling = false;
	private static PendingIntent alarmIntent;
	/**
	 * Delay used by setAlarm only; scheduleNextPull picks its own. It stays 0 until resetAndPull
	 * or pullIfIdle sets it.
	 */
	private static int intervalMillis;
	private static long lastPullTime = 0;

	public static void startPull(Context context) {
		setAlarm(context);
	}

	// 已定时且距上次定时不超过10分钟，视为正在轮巡
	private static boolean isPulling() {
		return pulling && System.currentTimeMillis() - lastPullTime <= 600000;
	}

	// 立即拉一次并重新定时
	public static void pullNow(Context context) {
		WakefulIntentService.sendWakefulWork(context, PullMessageService.class);
		// Cancel then set, so the pending alarm is replaced rather than a second one being queued.
		cancelAlarm(context);
		setAlarm(context);
	}

	public static void cancelAlarm(Context context) {
		if ((alarmIntent != null) && isPulling()) {
			((AlarmManager) context
					.getSystemService(android.content.Context.ALARM_SERVICE))
					.cancel(alarmIntent);
		}
	}

	public static void pullIfIdle(Context context) {
		if (!isPulling()) {
			// Only restarts when no alarm was scheduled within the last 10 minutes, so repeated
			// calls don't keep pushing the next pull back.
			intervalMillis = 60000;
			startPull(context);
			return;
		}
	}

	public static void resetAndPull(Context context) {
		cancelAlarm(context);
		intervalMillis = 60000;
		startPull(context);
	}

	private static void scheduleNextPull(Context context) {
		cancelAlarm(context);
		int interval;
		if (CMethod.isBackground(context)) {
			interval = 60 * 1000 * 10;
		} else {
			interval = 60 * 1000 * 1;
		}
		Logger2.debugLog("tag_im", "轮巡拉消息，下次拉消息将在 "
				+ interval / 1000 + "s后");
		pulling = true;
		lastPullTime = System.currentTimeMillis();
		AlarmManager alarmManager = (AlarmManager) context
				.getApplicationContext().getSystemService(
						Context.ALARM_SERVICE);
		Intent intent = new Intent(context.getApplicationContext(),
				PullMessageReceiver.class);
		// Same request code and intent each time, so this resolves to the same PendingIntent the
		// previous alarm used, which is what cancelAlarm relies on.
		alarmIntent = PendingIntent.getBroadcast(
				context.getApplicationContext(), 0, intent, 0);
		alarmManager.set(AlarmManager.RTC,
				System.currentTimeMillis() + interval, alarmIntent);
	}

	private static void setAlarm(Context context) {
		pulling = true;
		lastPullTime = System.currentTimeMillis();
		AlarmManager alarmManager = (AlarmManager) context
				.getApplicationContext().getSystemService(
						Context.ALARM_SERVICE);
		Intent intent = new Intent(context.getApplicationContext(),
				PullMessageReceiver.class);
		alarmIntent = PendingIntent.getBroadcast(
				context.getApplicationContext(), 0, intent, 0);
		alarmManager.set(AlarmManager.RTC,
				System.currentTimeMillis() + intervalMillis, alarmIntent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Cleared first: the alarm that delivered this broadcast is spent, and if polling stops
		// below, pullIfIdle must see it as idle.
		pulling = false;
		WakefulIntentService.sendWakefulWork(context, PullMessageService.class);

		if (!new ConfigPreferences(context).isPushOpen()) {
			Logger2.errorLog("tag_im", "配置关闭 中断轮巡");
			return;
		}

		scheduleNextPull(context);

	}

}
