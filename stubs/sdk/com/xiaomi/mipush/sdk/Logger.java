// Stand-in for the Xiaomi push SDK's Logger: the logger is accepted; the stand-in SDK logs nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.c;

public class Logger {
    public static void setLogger(Context context, c logger) {
    }
}
