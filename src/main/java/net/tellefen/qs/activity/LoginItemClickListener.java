/*
 * Turns a list item click into message 1, with the clicked index in arg1, sent to a new
 * LoginHandler of the login activity.
 */
package net.tellefen.qs.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class LoginItemClickListener implements AdapterView.OnItemClickListener {
	final LoginActivity activity;

	LoginItemClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		// Message.obtain takes a message from the shared pool instead of allocating a new one.
		Message msg = Message.obtain();
		msg.what = 1;
		msg.arg1 = index;
		activity.new LoginHandler().sendMessage(msg);
	}
}
