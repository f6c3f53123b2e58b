/*
 * Loads a verification page from the "url" intent extra in a JavaScript-enabled WebView, with
 * IddunWebViewClient and IddunChromeClient handling page events. authenticate posts the user's
 * name with is_realname "2" to a URL it is given and passes the answer to IddunResponseListener or
 * IddunErrorListener.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证网页：页面跳转带回认证结果（见 IddunWebViewClient），通过后提交资料
 */
public class IddunActivity extends TitleBarActivity implements View.OnClickListener {
	int retryCount;
	LoadingDialog loadingDialog;

	void initTitleViews() {
		setMiddleText("实名认证");
		setLeftBackground(R.drawable.btn_back_selector);
		setLeftClickListener(this);
	}

	void authenticate(String url) {
		try {
			JSONObject params = new JSONObject();
			params.put("user_name", DateApplication.getCurrentUser().getUser_name());
			params.put("is_realname", "2");
			// The dialog is shown before the request is queued, and nothing in this class hides it
			// again; that is left to the listeners.
			loadingDialog.show();
			RequestManager.getInstance().addRequest(new ApiRequest(getApplicationContext(), url, params,
					new IddunResponseListener(this), new IddunErrorListener(this)), this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void showErrorAndFinish(String message) {
		// The toast is LENGTH_LONG and stays visible after the screen closes.
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's left button has this listener, so any click here closes the page.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page);
		loadingDialog = new LoadingDialog(this);
		initTitleViews();
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new IddunWebViewClient(this));
		webView.setWebChromeClient(new IddunChromeClient(this));
		loadingDialog.show();
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
