/*
 * Click listener for RMProfessionFragment whose onClick is empty, so taps have no effect.
 */
package net.tellefen.qs.fragment;

import android.view.View;

class RMProfessionClickListener implements View.OnClickListener {
	final RMProfessionFragment fragment;
	RMProfessionClickListener(RMProfessionFragment fragment){
		this.fragment = fragment;
	}
	public void onClick(View v) {
		
	}

}
