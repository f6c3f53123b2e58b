/*
 * Updates the recommend list on the UI thread. With resetList it clears the adapter, appends the
 * fragment's users and scrolls to the top; without it, it only appends.
 */
package net.tellefen.qs.fragment;

class RecommendRefreshUiRunnable implements Runnable {

    final RecommendRefreshRunnable task;

    RecommendRefreshUiRunnable(RecommendRefreshRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.resetList) {
            task.fragment.adapter.clearUsers();
        }
        task.fragment.appendUsersToAdapter();
        if (task.resetList) {
            task.fragment.listView.setSelection(0);
        }
    }
}
