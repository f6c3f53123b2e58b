/*
 * UI-thread step of SearchDelayedTask: it sets the search cache flag to true, then refreshes the
 * unread tips.
 */
package net.tellefen.qs.fragment;

class SearchDelayedRunnable implements Runnable {

    final SearchDelayedTask task;

    SearchDelayedRunnable(SearchDelayedTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.searchCache.setFlag(true);
        task.fragment.refreshUnreadTips();
    }
}
