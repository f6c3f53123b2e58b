/*
 * VoicePlayer index callback that ignores every update; it keeps the activity reference but does
 * not use it.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.helper.VoicePlayer;

class EmptyProgressListener implements VoicePlayer.ChatIndexCallback {
    final PromoteMsgActivity activity;

    EmptyProgressListener(PromoteMsgActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onIndexChanged(int index) {
		
	}
}
