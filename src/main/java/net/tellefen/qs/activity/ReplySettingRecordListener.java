/*
 * Voice result callback for ReplySettingActivity that only logs the result code under the
 * "ChatActivity" tag; it changes no activity state.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.helper.VoicePlayer;
import net.tellefen.qs.utils.Logger2;

class ReplySettingRecordListener implements VoicePlayer.ChatResultCallback {

    final ReplySettingActivity activity;

    ReplySettingRecordListener(ReplySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resuLt) {
        Logger2.debugLog("ChatActivity", resuLt + "");
    }
}
