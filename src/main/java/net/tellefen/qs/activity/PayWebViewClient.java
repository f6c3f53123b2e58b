/*
 * Drives the pay page's loading UI from WebView callbacks. A page start shows activityHelper and
 * resets progressBar to 0; a finish stores the URL, fills and hides the bar and dismisses the
 * helper. A load error also dismisses the helper.
 */
package net.tellefen.qs.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayWebViewClient extends WebViewClient {
    final PayHomeActivity activity;

    PayWebViewClient(PayHomeActivity active) {
        activity = active;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Defers to the default, so the WebView loads the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Stored even while finishing, so url holds the last page that finished loading.
        activity.url = url;
        // View updates are skipped once the activity is finishing.
        if(!activity.isFinishing()){
            activity.progressBar.setProgress(100);
            activity.progressBar.setVisibility(View.GONE);
            activity.activityHelper.dismiss();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if(!activity.isFinishing()) {
            // Showing only when hidden keeps back-to-back page starts, such as redirects, from
            // calling show again.
            if(!activity.activityHelper.isShowing()){
                activity.activityHelper.show();
            }
            activity.progressBar.setProgress(0);
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.activityHelper.dismiss();
    }
}
