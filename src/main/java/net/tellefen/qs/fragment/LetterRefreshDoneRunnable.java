/*
 * Last step of the letter pull-to-refresh: it reloads the contacts, then ends the refresh
 * animation on refreshLayout.
 */
package net.tellefen.qs.fragment;

class LetterRefreshDoneRunnable implements Runnable {

    final LetterRefreshRunnable task;

    LetterRefreshDoneRunnable(LetterRefreshRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.handler.fragment.loadContacts();
        task.handler.fragment.refreshLayout.refreshComplete();
    }
}
