/*
 * Runnable that finishes the TransParnActivity passed at construction each time it is run.
 */
package net.tellefen.qs.activity;

class FinishRunnable implements Runnable {
    final TransParnActivity activity;

    FinishRunnable(final TransParnActivity transParnActivity) {
        this.activity = transParnActivity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
