/*
 * Once loading completes, switches the home screen to the letter tab if it was opened with openTab
 * set to "open_letter", and flags pay support when the launching intent's msg_type is "3".
 */
package net.tellefen.qs.activity;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.callback.CompletionListener;
import net.tellefen.qs.utils.Logger2;

class LetterTabListener implements CompletionListener {

	final HomeActivity activity;

	LetterTabListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		if (activity.openTab != null && activity.openTab.equals("open_letter")) {
			activity.tabBar.selectTab(2);
			Logger2.debugLog("---->>>切换私信标签");
			// Clearing openTab stops later completions from switching tabs again.
			activity.openTab = null;

			String notifiMsgType = activity.getIntent().getStringExtra("msg_type");
			Logger2.debugLog("---->>>notifiMsgType_is" + notifiMsgType);
			if (notifiMsgType != null) {
				if (notifiMsgType.equals("3")) {
					Logger2.debugLog("---->>>notifiMsgType_切换至打开通知页");
					DateApplication.isPaySupported = true;
				}
			}
		}
	}

}
