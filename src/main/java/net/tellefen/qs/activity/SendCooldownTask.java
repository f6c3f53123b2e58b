/*
 * Timer task that clears the activity's smsSent flag, ending the wait that starts after a code was
 * sent.
 */
package net.tellefen.qs.activity;

import java.util.TimerTask;

class SendCooldownTask extends TimerTask {
    final PhoneAuthSendListener owner;

    SendCooldownTask(PhoneAuthSendListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.activity.smsSent = false;
    }
}
