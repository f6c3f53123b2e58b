/*
 * Timer callback that runs off the UI thread and hands its work to the UI thread through
 * PersonInfoRefreshRunnable, since views may only be touched there.
 */
package net.tellefen.qs.activity;

import java.util.TimerTask;

class PersonInfoRefreshTask extends TimerTask {
    final PersonInfoActivity activity;

    PersonInfoRefreshTask(PersonInfoActivity active) {
        activity = active;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new PersonInfoRefreshRunnable(PersonInfoRefreshTask.this));
    }
}
