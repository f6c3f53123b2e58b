/*
 * Playback state callback for the recording screen that acts only on completion.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.helper.VoicePlayer;

class RecordStateListener implements VoicePlayer.PlayCallback {
    final RecodSayhelloActivity activity;

    RecordStateListener(RecodSayhelloActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete() {
        // The listener is removed while the box is unchecked, so the change does not reach the
        // activity's own handler; it is then put back.
        activity.playCheckBox.setOnCheckedChangeListener(null);
        activity.playCheckBox.setChecked(false);
        activity.playCheckBox.setOnCheckedChangeListener(activity);
	}

	@Override
	public void onDownloadFailed() {

	}
}
