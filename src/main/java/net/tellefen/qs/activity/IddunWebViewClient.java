/*
 * Web view client for the identity verification page. It keeps navigation inside the web view,
 * reads the outcome from a URL containing "submit&result", and closes the activity on hard load
 * errors; the loading dialog closes when a page finishes.
 */
package net.tellefen.qs.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import net.tellefen.qs.utils.Logger2;

class IddunWebViewClient extends WebViewClient {

	final IddunActivity activity;

	IddunWebViewClient(IddunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// The default WebViewClient handling cancels the load on an SSL error; the switch below
		// only decides whether to show a toast.
		super.onReceivedSslError(view, handler, error);

		switch (error.getPrimaryError()) {
		case SslError.SSL_EXPIRED:// 表示证书已经过期，是无效的。
		case SslError.SSL_IDMISMATCH:// 表示证书中的hostname与服务器的hostname不匹配。
		case SslError.SSL_UNTRUSTED:// 表示证书的颁发机构不受信任。
		case SslError.SSL_NOTYETVALID:// 表示证书还没有生效，是无效的。
		// These certificate errors show a server-error toast; SSL_INVALID and unknown codes stay
		// silent.
		case SslError.SSL_MAX_ERROR:
			Toast.makeText(activity, "服务器异常", Toast.LENGTH_SHORT).show();
			break;
		case SslError.SSL_INVALID:// 表示一般错误。
		default:
			break;
		}

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger2.errorLog("shimingrenzheng", url);
		// The page reports its result in the redirect URL: result=1 sends the profile update to
		// the first host, results 2, 3 and 5 show their message and close, and any other value
		// only rebuilds the title.
		if (url.contains("submit&result")) {
			if (url.contains("result=1")) {
				String param = "http://api.host-one.example/user/profile_update";
				activity.authenticate(param);
			} else if (url.contains("result=2")) {
				// 注册性别与认证性别不符
				activity.showErrorAndFinish("注册性别与认证性别不符");
			} else if (url.contains("result=3")) {
				// 该身份信息已经被认证过
				activity.showErrorAndFinish("该身份信息已经被认证过");
			} else if (url.contains("result=5")) {
				// 您的认证信息已提交，请您等待认证结果
				activity.showErrorAndFinish("您的认证信息已提交，请您等待认证结果");
			} else {
				activity.initTitleViews();
			}
		} else {
			// Other URLs load in the same view, and returning true keeps the system from handling
			// them elsewhere.
			view.loadUrl(url);
		}
		return true;

	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Only host lookup, connection, bad URL, unsupported scheme and file errors close the
		// activity; other codes leave the page up.
		if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_BAD_URL || errorCode == ERROR_UNSUPPORTED_SCHEME || errorCode == ERROR_FILE) {
			Toast.makeText(activity, "国政通暂时无法使用,请稍后重试", Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadingDialog.dismiss();
	}

}
