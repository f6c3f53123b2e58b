/*
 * Recording tick callback for ReplySettingActivity. Each index becomes recordCount, is shown as a
 * 00:00:SS time, and stops the recording once it reaches 29.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.helper.VoicePlayer;
import net.tellefen.qs.utils.Logger2;

class ReplySettingSeekListener implements VoicePlayer.ChatIndexCallback {


    final ReplySettingActivity activity;


    ReplySettingSeekListener(ReplySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        Logger2.debugLog("media_update", index + "");
        activity.recordCount = index;
        String time = "";
        // Single digits get a leading zero, so 7 shows "00:00:07" and 12 shows "00:00:12".
        if (activity.recordCount < 10) {
            time = "00:00:0" + activity.recordCount;
        } else {
            time = "00:00:" + activity.recordCount;
        }
        activity.timeText.setText(time);
        if (activity.recordCount >= 29) {
            activity.stopRecording();
        }
    }
}
