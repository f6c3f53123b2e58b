/*
 * Click listener for RMHobbyFragment whose onClick is empty, so taps do nothing.
 */
package net.tellefen.qs.fragment;

import android.view.View;

class RMHobbyClickListener implements View.OnClickListener {
	final RMHobbyFragment fragment;
	RMHobbyClickListener(RMHobbyFragment fragment){
		this.fragment = fragment;
	}
	public void onClick(View v) {
		
	}

}
