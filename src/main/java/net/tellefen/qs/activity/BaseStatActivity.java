/*
 * Base Activity that keeps each instance in the global ActivityStack from creation to destruction,
 * reports pause and resume to the analytics agent and cancels this activity's pending requests in
 * onStop. When paused while another app's task is on top, it fetches remote config, throttled by
 * lastPauseTime to once per 300000 ms per instance.
 */
package net.tellefen.qs.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.tellefen.date.ActivityStack;
import net.tellefen.qs.helper.ConfigUpdater;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.tcdsy.R;

public class BaseStatActivity extends Activity{
	
	/**
	 * Asks ActivityManager for the single most recent task and returns true when its top activity
	 * belongs to another package; an empty task list gives false.
	 */
	public boolean isInOtherApp() {
		boolean toReturn = false;
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if(!tasks.isEmpty()) {
            ActivityManager.RunningTaskInfo currentTask = tasks.get(0);
            if(!currentTask.topActivity.getPackageName().equals(getPackageName())) 
                toReturn = true;
        }
        return toReturn;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		setTheme(R.style.Theme_Animation_Activity_RightInRightOut);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().remove(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if(isInOtherApp()){
			long curTime = System.currentTimeMillis();
			// at most once every 5 minutes
			if(curTime-lastPauseTime>300000L){
				ConfigUpdater updater = new ConfigUpdater(this);
				updater.fetchConfig();
				lastPauseTime = curTime;
			}
		}
	}
	
	/**
	 * Starts at zero, so the first pause that finds another app on top fetches config.
	 */
	private long lastPauseTime;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		RequestManager.getInstance().cancelRequests(this);
		
	}
	
	
}
