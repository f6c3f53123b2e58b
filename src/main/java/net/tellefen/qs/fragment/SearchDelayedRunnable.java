package net.tellefen.qs.fragment;

class SearchDelayedRunnable implements Runnable {

    final SearchDelayedTask task;

    SearchDelayedRunnable(SearchDelayedTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.searchCache.setNeedRefresh(true);
        task.fragment.refreshUnreadTips();
    }
}
