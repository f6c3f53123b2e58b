/*
 * Click handler that reads the menu item stored as the tag of tipsText and then has
 * NewAboutMeActivity send its message broadcast.
 */
package net.tellefen.qs.fragment;

import android.view.View;

import net.tellefen.qs.menu.HeaderMenuView;

class AboutMeTagClickListener implements View.OnClickListener {
	final NewAboutMeActivity activity;
	AboutMeTagClickListener(NewAboutMeActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		HeaderMenuView.MenuItem item = (HeaderMenuView.MenuItem)activity.tipsText.getTag();
		activity.sendMessageBroadcast();
	}

}
