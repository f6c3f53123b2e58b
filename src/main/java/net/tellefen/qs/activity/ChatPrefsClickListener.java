/*
 * On confirm, posts an info-hold log with an empty BaseLog and opens the preference info screen
 * for a result with request code 1012; cancel does nothing.
 */
package net.tellefen.qs.activity;

import android.content.Intent;

import net.tellefen.qs.entityno.BaseLog;
import net.tellefen.qs.listener.SimpleClickListener;
import net.tellefen.qs.utils.LogReporter;

class ChatPrefsClickListener implements SimpleClickListener {

	final ChatActivity activity;
	ChatPrefsClickListener(ChatActivity activity){
		this.activity = activity;
	}
	@Override
	public void ok() {
		
			LogReporter reporter = new LogReporter();
			reporter.postInfoHoldLog(activity.getApplicationContext(), new BaseLog());
			Intent intent = new Intent(activity, SimplePrefercInfoActivity.class);
			activity.startActivityForResult(intent, 1012);
	}

	@Override
	public void cancle() {
	}

}
