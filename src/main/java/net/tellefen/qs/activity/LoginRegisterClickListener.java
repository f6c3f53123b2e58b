/*
 * When clicked, sends message 101 to a new LoginHandler on the login screen and leaves the
 * handling to that handler.
 */
package net.tellefen.qs.activity;

import android.os.Message;
import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginRegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Message msg = Message.obtain();
		msg.what = 101;
		activity.new LoginHandler().sendMessage(msg);
	}

}
