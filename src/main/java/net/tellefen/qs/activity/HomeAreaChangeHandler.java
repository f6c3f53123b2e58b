/*
 * Main-thread handler for HomeActivity. When it gets message code -100, which HomeAreaCheckThread
 * sends if the saved province differs from the current city, it shows the change-area dialog.
 */
package net.tellefen.qs.activity;

import android.os.Handler;
import android.os.Message;

import net.tellefen.qs.entityno.ChangeAreaEntity;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.qs.utils.Logger2;

// 地区变化提示
class HomeAreaChangeHandler extends Handler {

	final HomeActivity homeActivity;

	HomeAreaChangeHandler(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case -100:
			ChangeAreaEntity data = (ChangeAreaEntity) msg.obj;
			Logger2.debugLog("地区不同" + data.last_province + "-----"
					+ data.current_province);
			// Both areas are trimmed again before display. Messages with any other code are
			// ignored.
			DialogUtils.showChangeAreaDialog(data.last_province.trim(),
					data.current_province.trim(),
					homeActivity,
					new ChangeAreaConfirmListener(this, data));
		}
	}
}
