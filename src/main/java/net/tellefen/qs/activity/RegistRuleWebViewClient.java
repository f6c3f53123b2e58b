/*
 * Routes every navigation the WebView attempts through an explicit loadUrl on that same view.
 */
package net.tellefen.qs.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the agreement's links inside its own WebView.
 */
class RegistRuleWebViewClient extends WebViewClient {
    final RegistRuleActivity activity;

    RegistRuleWebViewClient(RegistRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the WebView the load was handled here, so it does not start its own
        // navigation to the url as well.
        return true;
    }
}
