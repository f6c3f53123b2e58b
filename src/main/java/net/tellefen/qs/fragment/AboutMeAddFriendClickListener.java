/*
 * Click handler that opens AboutAddFriendActivity, starting it from the host activity of the given
 * NewAboutMeActivity and keeping no other state.
 */
package net.tellefen.qs.fragment;

import android.content.Intent;
import android.view.View;

import net.tellefen.qs.activity.AboutAddFriendActivity;

class AboutMeAddFriendClickListener implements View.OnClickListener {
	final NewAboutMeActivity activity;
	AboutMeAddFriendClickListener(NewAboutMeActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
	     Intent intent = new Intent(activity.getActivity(), AboutAddFriendActivity.class);
	     activity.getActivity().startActivity(intent);
	}

}
