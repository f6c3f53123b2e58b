/*
 * Click handler that shows the DialogUtils welcome dialog, using the host activity of
 * NewAboutMeActivity as its context.
 */
package net.tellefen.qs.fragment;

import android.view.View;

import net.tellefen.qs.utils.DialogUtils;

class AboutMeUtilClickListener implements View.OnClickListener {
	final NewAboutMeActivity activity;
	AboutMeUtilClickListener(NewAboutMeActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
        DialogUtils.showWelcomeDialog(activity.getActivity());
	}

}
