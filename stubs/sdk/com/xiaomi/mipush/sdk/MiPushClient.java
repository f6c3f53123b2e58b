// Stand-in for the Xiaomi push SDK's MiPushClient: there is no push service here, so registration
// does nothing and no registration id is ever given.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static String getRegId(Context context) {
        return null;
    }
}
