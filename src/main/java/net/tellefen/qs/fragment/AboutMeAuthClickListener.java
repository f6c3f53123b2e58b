/*
 * Click handler that starts IntegrityAuthActivity for a result, so the reply reaches the host
 * activity's onActivityResult under request code 0x1f8.
 */
package net.tellefen.qs.fragment;

import android.content.Intent;
import android.view.View;

import net.tellefen.qs.activity.IntegrityAuthActivity;

class AboutMeAuthClickListener implements View.OnClickListener {
	final NewAboutMeActivity activity;
	AboutMeAuthClickListener(NewAboutMeActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
        Intent intent = new Intent(activity.getActivity(), IntegrityAuthActivity.class);
        activity.getActivity().startActivityForResult(intent, 0x1f8);		
	}

}
