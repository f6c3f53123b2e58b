/*
 * Opens the login screen's showMoreIdPopup popup when the view is clicked.
 */
package net.tellefen.qs.activity;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginButtonClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showMoreIdPopup();
	}

}
