/*
 * Starts a payment from the given pay info. After checking that the string is not empty, it runs a
 * PayRunnable on a new thread, and that runnable posts message code 1 to the supplied Handler.
 */
package net.tellefen.qs.pay;

import android.app.Activity;
import android.os.Handler;

import net.tellefen.qs.utils.CMethod;

public class PayManager {
    private Activity activity;
    /**
     * Package-visible so PayRunnable can post to it from its worker thread.
     */
    Handler handler;

    public PayManager(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void startPay(String payInfo) {
        if (CMethod.isEmpty(payInfo)) {
            throw new NullPointerException("必须有payInfo");
        } else {
            PayRunnable thread = new PayRunnable(this);
            new Thread(thread).start();
        }
    }


}
