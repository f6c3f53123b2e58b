/*
 * Schedules and receives a broadcast that asks the home activity to show the say-hello list,
 * either at once or through a one-minute alarm. The static pendingIntent records whether an alarm
 * is pending: rescheduleAlarm cancels any recorded alarm and sets a new one, scheduleAlarmIfAbsent
 * sets one only when none is recorded, and onReceive clears the record so a later call can
 * schedule again. All three send the same action to this receiver.
 */
package net.tellefen.qs.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.utils.Logger2;

public class ListSayHelloReceiver extends BroadcastReceiver {
	/**
	 * Null means no alarm is recorded; being static, it is shared by every call in the process and
	 * starts as null again after a restart.
	 */
	private static PendingIntent pendingIntent = null;

	/**
	 * 发送一个广播
	 */
	protected static void sendShowBroadcast(Context context) {
		 Logger2.errorLog("---881228---立即启动");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_show");
		// The explicit component delivers the broadcast to this receiver only.
		Intent i = new Intent(context, ListSayHelloReceiver.class);
		i.setAction("action_show");
		context.sendBroadcast(i);
	};

	/**
	 * 一分钟后启动
	 */
	protected static void rescheduleAlarm(Context context) {
		Logger2.errorLog("---881228---一分钟后启动");
		AlarmManager alarmManager = (AlarmManager) context.getApplicationContext()
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context.getApplicationContext(),
				ListSayHelloReceiver.class);
		i.setAction("action_show");
		// The recorded alarm is cancelled before a new one is created, so calling this again
		// pushes the trigger a full minute forward.
		if (pendingIntent != null) {
			alarmManager.cancel(pendingIntent);
			pendingIntent = null;
		}
		pendingIntent = PendingIntent.getBroadcast(
				context.getApplicationContext(), 0, i, 0);
		// 1000 * 60 ms is one minute; RTC uses wall-clock time and does not wake a sleeping
		// device.
		long timeOrLengthofWait = 1000 * 60;
		long triggerTime = System.currentTimeMillis() + timeOrLengthofWait;
		alarmManager.set(AlarmManager.RTC, triggerTime, pendingIntent);
	}

	/**
	 * 尚无定时任务时，一分钟后启动
	 */
	protected static void scheduleAlarmIfAbsent(Context context) {
		// With an alarm already recorded nothing is scheduled, so repeated calls do not delay the
		// pending trigger.
		if (pendingIntent == null) {
			Logger2.errorLog("---881228---中断了 在来一次");
			AlarmManager alarmManager = (AlarmManager) context
					.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			Intent i = new Intent(context.getApplicationContext(),
					ListSayHelloReceiver.class);
			i.setAction("action_show");
			pendingIntent = PendingIntent.getBroadcast(
					context.getApplicationContext(), 0, i, 0);
			long timeOrLengthofWait = 1000 * 60;
			long triggerTime = System.currentTimeMillis() + timeOrLengthofWait;
			alarmManager.set(AlarmManager.RTC, triggerTime, pendingIntent);
		} else {
			Logger2.errorLog("---881228---没事 不用担心");
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger2.errorLog("---881228---收到广播");
		// Cleared before the action check so a later scheduleAlarmIfAbsent can set a new alarm
		// even if no home activity exists.
		pendingIntent = null;
		if (intent != null) {
			if ("action_show".equals(intent.getAction())) {
				if (DateApplication.getHomeActivity() != null) {
					DateApplication.getHomeActivity().showSayHelloList();
				}
			}
		}
	}
}
