/*
 * Switches the profile pager to page 0 and marks only the basic tab as selected; unlike the other
 * tabs, it needs no completeness check.
 */
package net.tellefen.qs.activity;

import android.view.View;

class NewMyInfoFirstTabListener implements View.OnClickListener {
	final NewMyInfoActivity activity;

	NewMyInfoFirstTabListener(NewMyInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.viewPager.setCurrentItem(0);
		activity.tabBasic.setSelected(true);
		activity.tabLove.setSelected(false);
		activity.tabDetail.setSelected(false);
	}
}
