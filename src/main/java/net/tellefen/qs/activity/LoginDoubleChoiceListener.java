/*
 * Two-button choice callback for the login screen; the left choice does nothing and the right one
 * makes the activity send the retrieval SMS.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.listener.DoubleChoiceListener;

class LoginDoubleChoiceListener implements DoubleChoiceListener {
	final LoginActivity activity;

	LoginDoubleChoiceListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnLeftChoice() {
	}

	@Override
	public void OnRightChoice() {
		activity.sendRetrieveSms();
	}
}
