/*
 * Runnable that shows the given text as a toast when run; run does not use the held activity
 * reference.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.ToastUtil;

class ShowToastTask implements Runnable {

	final String message;
	final AutoGreetSettingActivity activity;
	ShowToastTask(AutoGreetSettingActivity act,String message){
		this.activity = act;
		this.message = message;
	}
	@Override
	public void run() {
		ToastUtil.showToast(message);
	}

}
