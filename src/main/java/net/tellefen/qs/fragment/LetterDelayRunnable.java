/*
 * UI-thread step posted by LetterDelayThread; it refreshes LetterFragment's pages from index 0.
 */
package net.tellefen.qs.fragment;

class LetterDelayRunnable implements Runnable {

    final LetterDelayThread thread;

    LetterDelayRunnable(LetterDelayThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.fragment.refreshPages(0);
    }
}
