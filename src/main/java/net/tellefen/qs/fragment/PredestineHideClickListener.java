/*
 * Click handler that starts the fragment's refresh timer, hides the tips close button and tips
 * text, and turns off the app-wide isNotifyEnabled flag.
 */
package net.tellefen.qs.fragment;

import android.view.View;

import net.tellefen.date.DateApplication;

class PredestineHideClickListener implements View.OnClickListener {
	final PredestineFragment fragment;
	PredestineHideClickListener(PredestineFragment fragment){
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.startRefreshTimer();
		fragment.tipsCloseButton.setVisibility(View.GONE);
		fragment.tipsText.setVisibility(View.GONE);
		DateApplication.isNotifyEnabled = false;				
	}

}
