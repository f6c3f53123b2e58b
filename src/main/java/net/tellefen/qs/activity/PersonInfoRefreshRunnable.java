/*
 * Runs on the UI thread for PersonInfoRefreshTask: sets messageHelper's flag to true, then calls
 * checkTitleTips.
 */
package net.tellefen.qs.activity;

class PersonInfoRefreshRunnable implements Runnable {
    final PersonInfoRefreshTask task;

    PersonInfoRefreshRunnable(PersonInfoRefreshTask activeTask) {
        task = activeTask;
    }

    @Override
    public void run() {
        task.activity.messageHelper.setFlag(true);
        task.activity.checkTitleTips();
    }
}
