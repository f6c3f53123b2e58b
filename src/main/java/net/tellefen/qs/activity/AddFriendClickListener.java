/*
 * On a click, opens the location picker over the about-add-friend activity, passing an
 * AreaChoiceListener that wraps this listener.
 */
package net.tellefen.qs.activity;

import android.view.View;

import net.tellefen.qs.utils.DialogUtils;

class AddFriendClickListener implements View.OnClickListener {

	final AboutAddFriendActivity activity;
	AddFriendClickListener(AboutAddFriendActivity act){
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		DialogUtils.showLocationPicker(activity,new AreaChoiceListener(this));
	}

}
