/*
 * Click handler that opens the age picker for an AboutAddFriendActivity and passes the confirmed
 * pair of values to an AreaPickerCallback tied to this listener.
 */
package net.tellefen.qs.activity;

import android.view.View;

import net.tellefen.qs.utils.DialogUtils;

class AboutAddFriendClickListener implements View.OnClickListener {

	final AboutAddFriendActivity aboutAddFriendActivity;

	AboutAddFriendClickListener(AboutAddFriendActivity aboutAddFriendActivity) {
		this.aboutAddFriendActivity = aboutAddFriendActivity;
	}

	@Override
	public void onClick(View view) {
		DialogUtils.showAgePicker(aboutAddFriendActivity, new AreaPickerCallback(this));
	}
}
