/*
 * Shows the stored text as a toast through ToastUtil when run.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.ToastUtil;

class ToastRunnable implements Runnable {

	final HomeActivity activity;
	final String text;

	ToastRunnable(HomeActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		ToastUtil.showToast(text);
	}

}
