/*
 * Voice result callback that only writes the integer result to the debug log under the
 * ChatActivity tag.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.helper.VoicePlayer;
import net.tellefen.qs.utils.Logger2;

class RecordLogListener implements VoicePlayer.ChatResultCallback {
    final RecodSayhelloActivity activity;

    RecordLogListener(RecodSayhelloActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onResult(int result) {
        Logger2.debugLog("ChatActivity", result + "");
	}
}
