/*
 * Dispatches push broadcasts by the integer "action" extra: 10001 (pass-through message) triggers
 * a message pull, 10002 (client id received) reports the push registration, and any other value,
 * including 0 when the extra is absent, is ignored.
 */
package net.tellefen.qs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.tellefen.qs.http.PushRegistrar;
import net.tellefen.qs.utils.CMethod;

public class MyGeTuiReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		
		int action = bundle.getInt("action");
		
		switch (action) {
		case 10001:{
			// 收到透传消息，拉取消息
			CMethod.pullMessage(context);
			break;
		}
		case 10002: {
			// 收到clientid，上报推送注册信息
			String clientId = bundle.getString("clientid");
			new PushRegistrar(context).reportRegId();
			break;
		}
		default:
			break;
		}
	}

}
