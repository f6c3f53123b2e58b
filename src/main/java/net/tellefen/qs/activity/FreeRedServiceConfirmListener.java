/*
 * Confirm-dialog listener for FreeRedWomenServiceActivity. Confirming opens the questions screen
 * and posts the guide log with action set to "1". Cancelling does nothing.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.entityno.GuideLog;
import net.tellefen.qs.listener.SimpleClickListener;
import net.tellefen.qs.utils.LogReporter;

class FreeRedServiceConfirmListener implements SimpleClickListener {

    final FreeRedWomenServiceActivity freeRedActivity;

    final GuideLog guideLog;
    final LogReporter logSender;

    FreeRedServiceConfirmListener(
            FreeRedWomenServiceActivity freeRedActivity,
            GuideLog guideLog, LogReporter logSender) {
        this.freeRedActivity = freeRedActivity;

        this.guideLog = guideLog;
        this.logSender = logSender;
    }

    @Override
    public void ok() {
        freeRedActivity.openRedQuestions();
        // action is written into the shared GuideLog instance before it is posted, so it stays "1"
        // for any later use of that object.
        guideLog.action = "1";
        logSender.postGuideLog(freeRedActivity.getApplicationContext(),
                guideLog);
    }

    @Override
    public void cancle() {
    }
}
