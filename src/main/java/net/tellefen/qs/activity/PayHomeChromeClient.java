/*
 * WebChromeClient for the pay page that mirrors the page load progress, from 0 to 100, in the
 * activity's progress bar; the other overrides only delegate to the default behaviour.
 */
package net.tellefen.qs.activity;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PayHomeChromeClient extends WebChromeClient {
	final PayHomeActivity activity;

	PayHomeChromeClient(PayHomeActivity activity) {
		super();
		this.activity = activity;
	}

	public void onCloseWindow(WebView webView) {
		super.onCloseWindow(webView);
	}

	public boolean onCreateWindow(WebView webView, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
	}

	public boolean onJsTimeout() {
		return super.onJsTimeout();
	}

	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// WebChromeClient callbacks arrive on the UI thread, so the bar is updated directly on
		// each progress step.
		activity.progressBar.setProgress(newProgress);
	}

	public void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
	}
}
