/*
 * Closes PayHomeActivity when a broadcast with the expected payment-result action arrives; any
 * other action is only logged.
 */
package net.tellefen.qs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class PayResultReceiver extends BroadcastReceiver {
    final PayHomeActivity activity;

    PayResultReceiver(PayHomeActivity active) {
        activity = active;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.merchant.demo.broadcast".equals(action)) {
            intent.getExtras().getString("upPay.Rsp");
            activity.finish();
        } else {
            // The log line includes the received action, so a broadcast sent under a different
            // name can be spotted.
            Log.e("test","接收到广播，但与注册的名称不一致["+action+"]");
        }
    }
}
