/*
 * Click handler that forwards the tap straight to PredestineFragment.broadcastMessageReceived.
 */
package net.tellefen.qs.fragment;

import android.view.View;

class PredestineRefreshClickListener implements View.OnClickListener {
	final PredestineFragment fragment;
	PredestineRefreshClickListener(PredestineFragment fragment){
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.broadcastMessageReceived();		
	}

}
