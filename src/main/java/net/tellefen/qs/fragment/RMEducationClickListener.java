/*
 * Click listener for RMEducationFragment whose onClick is empty, so taps have no effect.
 */
package net.tellefen.qs.fragment;

import android.view.View;

class RMEducationClickListener implements View.OnClickListener {
	final RMEducationFragment fragment;
	RMEducationClickListener(RMEducationFragment fragment){
		this.fragment = fragment;
	}
	public void onClick(View v) {
		
	}

}
