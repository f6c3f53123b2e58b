/*
 * FragmentActivity base that keeps each instance in the global ActivityStack between creation and
 * destruction, reports pause and resume to the analytics agent and cancels its requests on stop.
 * Each pause and resume starts a new thread: PauseLogTask logs session length when the user has
 * left the app, and ResumeRefreshTask re-pulls messages and refreshes config. saveDuration posts
 * the same duration log with no conditions.
 */
package net.tellefen.qs.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.tellefen.date.ActivityStack;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.tcdsy.R;

public class TrackedActivity extends FragmentActivity{
	
	protected void saveDuration() {
		SaveDurationTask r = new SaveDurationTask(this);
		new Thread(r).start();
	}
	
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

	/**
	 * Set on create and reset by ResumeRefreshTask; duration logs measure from it in milliseconds.
	 */
	long startTime = 0L;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		setTheme(R.style.Theme_Animation_Activity_RightInRightOut);
		startTime = System.currentTimeMillis();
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
		PauseLogTask r = new PauseLogTask(this);
		new Thread(r).start();
	}
	
	
	/**
	 * Time of the last config fetch by ResumeRefreshTask; starting at zero lets the first fetch
	 * through.
	 */
	long lastReportTime;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ResumeRefreshTask r = new ResumeRefreshTask(this);
		new Thread(r).start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		RequestManager.getInstance().cancelRequests(this);
		
	}
	
	
}
