/*
 * WebChromeClient for RegistRuleActivity whose five overrides each delegate straight to the base
 * class. Window creation and closing, JavaScript timeouts, progress changes and custom views
 * therefore behave as in a plain WebChromeClient. These overrides are the points where this page
 * could react to those events.
 */
package net.tellefen.qs.activity;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RegistRuleWebChromeClient extends WebChromeClient {

    final RegistRuleActivity activity;

    RegistRuleWebChromeClient(RegistRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog,
                                  boolean userGesture, Message resultMsg) {
        return super.onCreateWindow(view, dialog, userGesture, resultMsg);
    }

    @Override
    public boolean onJsTimeout() {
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
