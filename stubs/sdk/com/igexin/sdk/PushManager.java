// Stand-in for the Getui push SDK's PushManager: there is no push service here. Like the SDK,
// initialize gives this device a client id and hands it to the app's push receiver (action 10002).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        if (clientId == null) clientId = "cid" + Long.toHexString(System.nanoTime());
        context.sendBroadcast(new Intent("com.igexin.sdk.action.PUSH").setPackage(context.getPackageName())
                .putExtra("action", 10002).putExtra("clientid", clientId));
    }

    public void turnOnPush(Context context) {
    }

    public String getClientid(Context context) {
        return clientId;
    }
}
