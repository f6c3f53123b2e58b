/*
 * Watches a download for VoicePlayer and, on the UI thread, plays the url when progress reaches
 * 100 or reports failure to the callback. owner.context must be an Activity, or the cast throws.
 */
package net.tellefen.qs.helper;

import android.app.Activity;

class PlayStatusListener implements FileDownloader.DownloadListener {

	final VoicePlayer.PlayCallback callback;
	final String url;
	final VoicePlayer owner;

	PlayStatusListener(VoicePlayer owner, String url, VoicePlayer.PlayCallback callback) {
		this.owner = owner;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void onProgress(int progress) {
		// Only a report of exactly 100 starts playback; lower values are ignored.
		if (progress == 100) {
			((Activity) owner.context).runOnUiThread(new PlayRetryUiTask(this));
		}
	}

	@Override
	public void onFailure() {
		((Activity) owner.context).runOnUiThread(new CompleteCallbackTask(this));
	}

}
