/*
 * UI-thread step of HomeRefreshTimerTask that calls the home activity's showUploadUserImage.
 */
package net.tellefen.qs.activity;

class HomeRefreshRunnable implements Runnable {

    final HomeRefreshTimerTask timerTask;

    HomeRefreshRunnable(HomeRefreshTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.homeActivity.showUploadUserImage();
    }
}
