/*
 * Shows a payment page in a WebView and exposes a ZfbFactory bridge to its JavaScript, handing the
 * bridge a handler for payment events. The handler shows the loading dialog only while the screen
 * is resumed, extracts an order id from a payment string, and sends that id to the server for any
 * other message. A broadcast receiver is registered in onCreate and removed in onDestroy. Every
 * way of leaving the screen sets result code 1020.
 */
package net.tellefen.qs.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

import net.tellefen.qs.factory.imp.ZfbFactory;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.pay.PayResult;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHomeActivity extends TitleBarActivity implements View.OnClickListener {
	private WebView webView;
	ProgressBar progressBar;
	String url;
	private Handler handler;
	LoadingDialog activityHelper;
	/**
	 * Default title. initTitleViews replaces it with the extra_title extra or, when that is empty,
	 * the app name.
	 */
	private String title = "购买";
	private String fromTag;
	private BroadcastReceiver payReceiver;

	private boolean resumed = false;

	// 从Intent读取链接和标题
	private void initTitleViews() {
		Intent intent = getIntent();
		String temp = intent.getStringExtra("extra_url");
		// An extra_url value overrides the url that onCreate read from the url extra, so this must
		// run after that read.
		if (!TextUtils.isEmpty(temp)) {
			url = temp;
		}
		temp = intent.getStringExtra("extra_title");
		if (!TextUtils.isEmpty(temp)) {
			title = temp;
		} else {
			title = this.getResources().getString(R.string.app_name);
		}

	}

	/**
	 * Holds the activity only through a weak reference, so a queued message does not keep a
	 * finished activity alive; the activity may therefore be null here.
	 */
	private static class PayHandler extends Handler {
		/**
		 * Set by message 10102 and read by any later message other than 10101 or 10102. It stays
		 * null if no order id was parsed first.
		 */
		private String orderId;
		private WeakReference<PayHomeActivity> activityRef;

		public PayHandler(PayHomeActivity activity) {
			this.activityRef = new WeakReference<PayHomeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			PayHomeActivity activity = activityRef.get();
			if (msg.what == 10101) {
				// The resumed flag keeps the dialog from appearing while the activity is paused,
				// and onResume dismisses a dialog that is already showing.
				if (activity != null && activity.resumed) {
					if (!activity.activityHelper.isShowing()) {
						activity.activityHelper.show();
					}

				}
			} else if (msg.what == 10102) {
				if (msg.obj != null) {
					String temp = (String) msg.obj;

					if (!CMethod.isEmptyOrZero(temp)) {
						// Takes the text between out_trade_no=" and the next "&; for
						// ...out_trade_no="A1"&... the id becomes A1. If either marker is missing,
						// orderId keeps its earlier value.
						int startIndex = temp.indexOf("out_trade_no=\"");

						if (startIndex >= 0) {
							startIndex += "out_trade_no=\"".length();
							int endIndex = temp.indexOf("\"&", startIndex);
							if (endIndex > 0) {
								orderId = temp.substring(startIndex, endIndex);

								Logger2.errorLog("--------------------------ZfbFactory----handleMessage------msg "
										+ new PayResult((String) msg.obj).getResult());
							}
						}
					}

				}

			} else {
				try {
					JSONObject object = new JSONObject();
					object.put("order_id", orderId);
					RequestManager.getInstance().addRequest(
							new ApiRequest(activity, "http://api.example/pay/order_free", object, null, null),
							new Object());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Built during construction, before onCreate runs, and attached to the WebView in initWebView.
	 */
	private WebChromeClient chromeClient = new PayHomeChromeClient(this);
	private WebViewClient viewClient = new PayWebViewClient(this);

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// handler must already exist at this point, which is why onCreate creates PayHandler
		// before calling initWebView.
		webView.addJavascriptInterface(new ZfbFactory(this, handler), "zfbFactory");

		webView.requestFocus(View.FOCUS_DOWN);
		webView.setWebViewClient(viewClient);

		webView.setWebChromeClient(chromeClient);
		settings.setBlockNetworkImage(false);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setSupportMultipleWindows(true);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		webView.setScrollbarFadingEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabasePath("/data/data/" + getPackageName() + "/databases/");
	}

	@Override
	public void onBackPressed() {
		// Back first steps through the page's history and leaves the screen only when no history
		// remains.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {

			finishWithResult();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:

			try {
				// The browse event is logged only when the screen was opened with from_tag equal
				// to from_pay_block; the page reloads either way.
				if ("from_pay_block".equals(fromTag)) {
					LogReporter.logBrowse(this.getApplicationContext(), "", "6");
				}

				webView.loadUrl(url);
			} catch (Exception e) {

				e.printStackTrace();
			}

			break;

		case R.id.tv_left_2:
			finishWithResult();
			break;
		case R.id.tv_left:

			if (webView.canGoBack()) {
				webView.goBack();
			} else {

				finishWithResult();
			}

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web_page);
		handler = new PayHandler(this);
		// The receiver is created before registering, so registerReceiver gets a non-null
		// receiver.
		createPayReceiver();
		registerPayReceiver();
		Intent intent = getIntent();
		// May be null when the extra is absent; initTitleViews below can still replace it from
		// extra_url before the first load.
		url = intent.getStringExtra("url");
		Logger2.errorLog("URL", url);
		if (intent.hasExtra("from_tag")) {
			fromTag = intent.getStringExtra("from_tag");
		}

		activityHelper = new LoadingDialog(this);
		initTitleViews();
		setMiddleText(title);

		setLeftBackground(R.drawable.btn_back_selector);
		setRightBackground(R.drawable.btn_refresh_selector);
		setLeftClickListener(this);
		setRightClickListener(this);

		initWebView();
		// Loads after initTitleViews so that any extra_url override takes effect.
		webView.loadUrl(url);

	}

	private void finishWithResult() {
		// Every exit path, whether system back or either title button, comes through here, so the
		// caller always receives result 1020.
		setResult(1020);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterPayReceiver();
	}

	/**
	 * 支付广播注册
	 */
	private void registerPayReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.merchant.demo.broadcast");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(payReceiver, filter);
	}

	/**
	 * 支付广播销毁
	 */
	private void unregisterPayReceiver() {
		Logger2.errorLog("---------------------1----------------------");
		// The null check and reset make a second call do nothing instead of unregistering twice.
		if (payReceiver != null) {
			unregisterReceiver(payReceiver);
			payReceiver = null;
			Logger2.errorLog("---------------------2----------------------");
		}
	}

	/**
	 * 创建广播消息接收
	 */
	private void createPayReceiver() {
		payReceiver = new PayResultReceiver(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Cleared while paused so that message 10101 does not show the dialog; onResume sets it
		// again and closes a dialog left showing.
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		if (activityHelper.isShowing()) {
			activityHelper.dismiss();
		}
	}
}
