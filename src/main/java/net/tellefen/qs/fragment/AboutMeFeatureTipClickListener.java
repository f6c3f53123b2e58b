/*
 * Click handler that pops the same short "still being finished, stay tuned" toast on the host
 * activity, with no other effect.
 */
package net.tellefen.qs.fragment;

import android.view.View;
import android.widget.Toast;

class AboutMeFeatureTipClickListener implements View.OnClickListener {
	final NewAboutMeActivity activity;
	AboutMeFeatureTipClickListener(NewAboutMeActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		Toast.makeText(activity.getActivity(), "新功能正在完善中,敬请期待!", Toast.LENGTH_SHORT).show();
	}

}
