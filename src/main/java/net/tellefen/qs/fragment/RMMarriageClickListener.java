/*
 * Click listener for RMMarriageFragment whose onClick is empty, so taps have no effect.
 */
package net.tellefen.qs.fragment;

import android.view.View;

class RMMarriageClickListener implements View.OnClickListener {
	final RMMarriageFragment fragment;
	RMMarriageClickListener(RMMarriageFragment fragment){
		this.fragment = fragment;
	}
	public void onClick(View v) {
		
	}

}
