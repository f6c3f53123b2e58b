/*
 * UI-thread step of HomePollTimerTask that asks the home activity to show the upload guide when
 * needed.
 */
package net.tellefen.qs.activity;

class HomePollRunnable implements Runnable {

    final HomePollTimerTask timerTask;

    HomePollRunnable(HomePollTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.homeActivity.showUploadGuideIfNeeded();
    }
}
