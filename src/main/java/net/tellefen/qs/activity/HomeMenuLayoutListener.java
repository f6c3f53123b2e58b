/*
 * Tab-selection listener for HomeActivity. It adjusts the header menu and the greeting popup for
 * each tab, then pulls messages whichever tab was chosen.
 */
package net.tellefen.qs.activity;

import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import net.tellefen.qs.pay.FunctionTabs;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.tcdsy.R;

class HomeMenuLayoutListener implements FunctionTabs.OnTabSelectedListener {

	final HomeActivity homeActivity;

	HomeMenuLayoutListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}


	@Override
	public void onTabSelected(int which) {
		// Tab 2 hides the popup and tab 4 removes the header's top margin. Any other tab shows the
		// popup, gives the header a 48dp top margin and resets the unread state to 0.
		if (which == 2) {
			if (homeActivity.helloPopup != null) {
				homeActivity.helloPopup.hide();
			}
		}else if(which == 4){
			RelativeLayout head_layout = (RelativeLayout)homeActivity.findViewById(R.id.head_menu_layout);
			RelativeLayout.LayoutParams params_head = (RelativeLayout.LayoutParams) head_layout.getLayoutParams();
			params_head.setMargins(0, 0, 0, 0);
		}else { // 其他页面
			if (homeActivity.helloPopup != null) {
				homeActivity.helloPopup.show();
			}

			RelativeLayout menu_layout = (RelativeLayout)homeActivity.findViewById(R.id.head_menu_layout);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menu_layout.getLayoutParams();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			homeActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			// The margin is converted from dp to pixels, so at density 3.0 it becomes 144 px.
			params.setMargins(0, (int)(48 * displayMetrics.density), 0, 0);
			homeActivity.refreshUnreadState(0);
		}

		CMethod.pullMessage(homeActivity);
	}
}
