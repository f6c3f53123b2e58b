/*
 * Timer task that, on each tick of its Timer thread, posts a HomePollRunnable to the activity's UI
 * thread.
 */
package net.tellefen.qs.activity;

import java.util.TimerTask;

class HomePollTimerTask extends TimerTask {

    final HomeActivity homeActivity;

    HomePollTimerTask(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void run() {
        homeActivity.runOnUiThread(new HomePollRunnable(this));
    }
}
