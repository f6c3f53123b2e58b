/*
 * Runs off the main thread and posts a message with what = 1 to the PayManager's handler, so the
 * handler's thread can react to the payment start.
 */
package net.tellefen.qs.pay;

import android.os.Message;

class PayRunnable implements Runnable {

    final PayManager payManager;

    PayRunnable(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        payManager.handler.sendMessage(msg);
    }

}
