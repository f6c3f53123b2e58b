/*
 * Service whose start and bind both restart message polling from scratch via
 * PullMessageReceiver.resetAndPull; START_REDELIVER_INTENT asks the system to restart it with the
 * last intent if killed, restarting polling again.
 */
package net.tellefen.qs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import net.tellefen.qs.receiver.PullMessageReceiver;

public class ProcessService extends Service {

	// 重新开始轮巡拉消息
	private void restartPull() {
		PullMessageReceiver.resetAndPull(ProcessService.this);

	}

	@Override
	public IBinder onBind(Intent intent) {
		restartPull();
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		restartPull();
		return START_REDELIVER_INTENT;

	}

}
