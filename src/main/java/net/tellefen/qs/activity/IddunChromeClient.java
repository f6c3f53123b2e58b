/*
 * Chrome client for the IddunActivity web view; every callback passes straight to the
 * WebChromeClient defaults, and only a JavaScript timeout adds behaviour.
 */
package net.tellefen.qs.activity;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class IddunChromeClient extends WebChromeClient {

	final IddunActivity activity;

	IddunChromeClient(IddunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
		return super.onCreateWindow(view, dialog, userGesture, resultMsg);
	}

	@Override
	public boolean onJsTimeout() {
		// The title views are rebuilt before the default answer is handed back.
		activity.initTitleViews();
		return super.onJsTimeout();
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
	}

}
