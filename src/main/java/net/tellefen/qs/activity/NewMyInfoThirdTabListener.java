/*
 * Opens page 2 with the detail tab selected only when basicCount is at least 8; below that it
 * shows a prompt toast and returns to page 0.
 */
package net.tellefen.qs.activity;

import android.view.View;
import android.widget.Toast;

class NewMyInfoThirdTabListener implements View.OnClickListener {
	final NewMyInfoActivity activity;

	NewMyInfoThirdTabListener(NewMyInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// For example, a basicCount of 7 keeps the user on the basic page and leaves the tab
		// selection unchanged.
		if (activity.basicCount < 8) {
			Toast.makeText(activity, "先完成基本资料吧", Toast.LENGTH_SHORT).show();
			activity.viewPager.setCurrentItem(0);
		} else {
			activity.viewPager.setCurrentItem(2);
			activity.tabBasic.setSelected(false);
			activity.tabLove.setSelected(false);
			activity.tabDetail.setSelected(true);
		}
	}
}
