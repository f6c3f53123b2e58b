package net.tellefen.qs.activity;

import android.view.View;

import net.tellefen.qs.utils.DialogUtils;

/**
 * Opens the height picker on click; the choice goes to AgeRangeSelectListener2.
 */
class AboutAddFriendClickListener2 implements View.OnClickListener {

	final AboutAddFriendActivity activity;

	AboutAddFriendClickListener2(AboutAddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.showHeightPicker(activity, new AgeRangeSelectListener2(this));
	}

}
