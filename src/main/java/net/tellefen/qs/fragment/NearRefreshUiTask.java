package net.tellefen.qs.fragment;

/**
 * On the UI thread, sets the unread helper's flag to true and then refreshes the nearby screen's
 * tips.
 */
class NearRefreshUiTask implements Runnable {
    final NearRefreshTimerTask owner;

    NearRefreshUiTask(NearRefreshTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.unreadHelper.setFlag(true);
        this.owner.fragment.refreshTips();
    }
}
