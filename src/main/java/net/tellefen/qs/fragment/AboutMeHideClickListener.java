/*
 * Click handler that sets the email tips layout to GONE, so it stops taking space in the layout.
 */
package net.tellefen.qs.fragment;

import android.view.View;

class AboutMeHideClickListener implements View.OnClickListener {
	final NewAboutMeActivity activity;
	AboutMeHideClickListener(NewAboutMeActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.tipsEmailLayout.setVisibility(View.GONE);
	}

}
