/*
 * Back button handler that only finishes the registration home activity, returning to the screen
 * below it.
 */
package net.tellefen.qs.activity;

import android.view.View;

class NewRegistMHomeBackListener implements View.OnClickListener {
	final NewRegistMHomeActivity activity;

	NewRegistMHomeBackListener(NewRegistMHomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
