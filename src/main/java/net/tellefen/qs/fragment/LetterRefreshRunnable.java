/*
 * Only posts LetterRefreshDoneRunnable to refreshLayout with a 2000 ms delay, so the reload itself
 * runs on the UI thread.
 */
package net.tellefen.qs.fragment;

class LetterRefreshRunnable implements Runnable {

    final LetterRefreshHandler handler;

    LetterRefreshRunnable(LetterRefreshHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.fragment.refreshLayout.postDelayed(new LetterRefreshDoneRunnable(this), 2000L);
    }
}
