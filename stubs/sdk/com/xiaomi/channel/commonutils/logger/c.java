// Stand-in for the Xiaomi push SDK's logger interface (named "c" by the app's code).
package com.xiaomi.channel.commonutils.logger;

public interface c {
    void log(String content, Throwable t);

    void log(String content);
}
