/*
 * Runnable that shows the message captured at construction through ToastUtil.showToast each time
 * it is run.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.ToastUtil;

class ToastRunnable2 implements Runnable {
    final SimplePrefercInfoActivity activity;
    final String message;

    ToastRunnable2(final SimplePrefercInfoActivity preferencesActivity, String message) {
        this.activity = preferencesActivity;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.showToast(message);
    }
}
