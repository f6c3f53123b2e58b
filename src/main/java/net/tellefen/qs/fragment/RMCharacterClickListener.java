/*
 * Click listener for RMCharacterFragment whose onClick is empty, so taps have no effect.
 */
package net.tellefen.qs.fragment;

import android.view.View;

class RMCharacterClickListener implements View.OnClickListener {
	final RMCharacterFragment fragment;
	RMCharacterClickListener(RMCharacterFragment fragment){
		this.fragment = fragment;
	}
	public void onClick(View v) {
		
	}

}
