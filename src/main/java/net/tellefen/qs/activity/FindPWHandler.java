/*
 * Drives FindPWActivity's countdown and title setup from handler messages. Code 0 is one countdown
 * tick, and code 5 calls initTitleViews; other codes are ignored. The no-argument Handler
 * constructor binds to the creating thread's looper, so this must be built on a looper thread such
 * as the UI thread.
 */
package net.tellefen.qs.activity;

import android.os.Handler;
import android.os.Message;

import net.tellefen.tcdsy.R;

class FindPWHandler extends Handler {

    final FindPWActivity activity;

    FindPWHandler(FindPWActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Count down once per tick; reset the button when finished
                if (this.activity.remainingSeconds > 1) {
                    this.activity.remainingSeconds--;
                    this.activity.startCountdown(this.activity.remainingSeconds);
                } else {
                    // Clearing timeLocked ends the lock that FindPWSmsListener sets when the code
                    // is sent.
                    this.activity.timeLocked = false;
                    this.activity.timerText.setTextColor(this.activity.getResources().getColor(R.color.white));
                    this.activity.timerText.setText(this.activity.getResources().getString(R.string.login_user_get_proving_num));
                    // Restored to 60 for the next countdown.
                    this.activity.remainingSeconds = 60;
                    this.activity.timerButton.setBackgroundResource(R.mipmap.proving_btn_red_bg);
                }
                break;
            case 5:
                this.activity.initTitleViews();
                break;
        }
    }
}
