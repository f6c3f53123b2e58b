/*
 * Recording progress callback that stores the elapsed seconds in pressCount, shows them as
 * 00:00:SS and ends the recording once 29 seconds are reached.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.helper.VoicePlayer;
import net.tellefen.qs.utils.Logger2;

class RecordProgressListener implements VoicePlayer.ChatIndexCallback {
    final RecodSayhelloActivity activity;

    RecordProgressListener(RecodSayhelloActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onIndexChanged(int seconds) {
        Logger2.debugLog("media_update", seconds + "");
        activity.pressCount = seconds;

        String timeCount = "00:00:";
        // Seconds below 10 get a leading zero, so 7 shows as 00:00:07 and 15 shows as 00:00:15.
        if (activity.pressCount < 10) {
            timeCount += "0" + activity.pressCount;
        } else {
            timeCount += activity.pressCount + "";
        }

        activity.timeText.setText(timeCount);

        // At 29 or more seconds, finishRecording is called on this update.
        if (activity.pressCount >= 29) {
            activity.finishRecording();
        }
    }
}
