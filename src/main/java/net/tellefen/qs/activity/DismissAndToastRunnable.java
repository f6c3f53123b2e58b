/*
 * Runnable that closes the activity's loading dialog and then shows text as a toast.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.utils.ToastUtil;

class DismissAndToastRunnable implements Runnable {
    final PromoteMsgActivity activity;
    final String text;

    DismissAndToastRunnable(PromoteMsgActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // An exception from either step is caught and printed, so it does not leave run.
        try {
            activity.loadingDialog.dismiss();
            ToastUtil.showToast(text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
