/*
 * Shows the registration agreement page in a WebView. onCreate sets up the title bar, configures
 * the WebView in initTitleViews and then loads the page. Both the system back key and the left
 * title button step back through the page history before leaving.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.tellefen.tcdsy.R;

// 注册协议
public class RegistRuleActivity extends TitleBarActivity implements View.OnClickListener {
	
	/**
	 * Null until initTitleViews runs, so that call must come before loadUrl and before any back
	 * handling.
	 */
	private WebView webView = null;
	/**
	 * Both clients are built with the activity instance and installed on the WebView in
	 * initTitleViews.
	 */
	private WebChromeClient webChromeClient = new RegistRuleWebChromeClient(RegistRuleActivity.this);
	private WebViewClient webViewClient = new RegistRuleWebViewClient(RegistRuleActivity.this);
	
	private void initTitleViews(){
		webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
		settings.setBlockNetworkImage(false);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setSupportMultipleWindows(true);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		webView.setScrollbarFadingEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		// Pages are always fetched from the network rather than the cache. DOM storage and
		// databases are on, with databases kept under the app's data directory.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabasePath("/data/data/" + getPackageName() + "/databases/" );
	}
	
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		}else {
			super.onBackPressed();
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Left button: goes back a page while there is history, and finishes the activity once
		// there is none.
		case R.id.tv_left:
			if (webView.canGoBack()) {
				webView.goBack();
			}else {
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_rule);
		setMiddleText("注册协议");
		
		setLeftBackground(R.drawable.btn_back_selector);
		setRightBackground(R.drawable.btn_refresh_selector);
		
		setLeftClickListener(this);
		setRightClickListener(this);
		
		initTitleViews();
		webView.loadUrl("https://ap.app.example/wap/reg_agreement.html");
	}
	

}
