/*
 * Playback callback for ReplySettingActivity. Its only effect is resetting the play toggle to
 * unchecked when playback completes.
 */
package net.tellefen.qs.activity;

import net.tellefen.qs.helper.VoicePlayer;

class ReplySettingStateListener implements VoicePlayer.PlayCallback {

    final ReplySettingActivity activity;

    ReplySettingStateListener(ReplySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete() {
        // The listener is detached while unchecking so the activity's change handler does not
        // fire, then reattached.
        activity.recordPlayButton.setOnCheckedChangeListener(null);
        activity.recordPlayButton.setChecked(false);
        activity.recordPlayButton.setOnCheckedChangeListener(activity);
    }

    @Override
    public void onDownloadFailed() {

    }
}
