/*
 * Runnable that looks up the channel value through CMethod.getChannel on whichever thread runs it,
 * then passes the result straight to the stored listener.
 */
package net.tellefen.qs.utils;

import android.content.Context;

import net.tellefen.qs.listener.SingleValueListener;

final class ChannelCallbackTask implements Runnable {
    final SingleValueListener listener;
    final Context context;

    ChannelCallbackTask(SingleValueListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        listener.onResult(CMethod.getChannel(context));
    }
}
