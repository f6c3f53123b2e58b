package net.tellefen.qs.fragment;

import net.tellefen.qs.utils.ToastUtil;

/**
 * Runnable that dismisses the loading view and then shows a toast. A non-null message is shown as
 * text. Otherwise code is treated as a string resource id and passed to showResToast.
 */
class NearToastRunnable implements Runnable {
    final NearFragment fragment;
    final String message;
    final int code;

    NearToastRunnable(NearFragment fragment, String message, int code) {
        this.fragment = fragment;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        this.fragment.loadingHelper.dismiss();
        if (this.message != null) {
            ToastUtil.showToast(this.message);
        } else {
            ToastUtil.showResToast(this.code);
        }
    }
}
