/*
 * POST request for a JSON API that parses every HTTP body into a BaseResult with code, message and
 * result, then routes it to a ResponseListener by its code. The constructor records the URL and
 * context before anything else, because reportEvent reads them to send MobclickAgent events when a
 * request starts, on transport errors and on unparsable bodies. Parsing always yields a success,
 * even for an empty or malformed body, so such replies go through deliverResult rather than the
 * Volley error listener.
 */
package net.tellefen.qs.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.JsonUtils;
import net.tellefen.qs.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest extends SignedMultipartRequest {

	private final ResponseListener listener;
	private String url2;
	private Context context2;
	private JSONObject jsonParams2;

	public ApiRequest(Context ctx, String url, JSONObject params, ResponseListener listener, Response.ErrorListener errorListener) {
		super(ctx, url, params, errorListener);
		this.listener = listener;
		this.jsonParams2 = params;
		initRequest(ctx, url);
	}

	private void initRequest(Context ctx, String url) {
		this.context2 = ctx;
		this.url2 = url;

		// reportEvent reads url2 and context2, so both are assigned just above; the empty content
		// is sent as no-content.
		reportEvent("request_network", "");

		// Only this one endpoint also gets a separate get_recent_msg event that carries just the
		// URL.
		if ("http://server.example/message/getRecentMessage".equals(url)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("url", url);
			MobclickAgent.onEvent(this.context2, "get_recent_msg", map);
		}

	}

	// 上报友盟统计事件，附带网络状态、内容摘要和设备信息
	private void reportEvent(String eventName, String content) {
		try {
			if (CMethod.isEmptyOrZero(content)) {
				content = "no-content";
			}
			// The event text is caret-joined: URL key, network type, y or n for network
			// availability, content, app version name, device model and OS release. If a step
			// throws, whatever was appended so far is still sent, and the outer catch keeps
			// analytics failures away from the request.
			StringBuilder strBuilder = new StringBuilder(CMethod.getKey(url2));
			Map<String, String> map = new HashMap<String, String>();
			try {
				// Content is cut to at most 100 characters: a 250-character message keeps
				// characters 0 to 99, and a 40-character one is kept whole.
				int end = 100;
				if (content.length() < 100) {
					end = content.length();
				}
				strBuilder.append("^");
				strBuilder.append(CMethod.getCurrentNetworkType(context2));
				strBuilder.append("^");
				strBuilder.append(CMethod.isNetWorkEnable(context2) ? "y" : "n");
				strBuilder.append("^");
				strBuilder.append(content.substring(0, end));
				strBuilder.append("^");
				strBuilder.append(CMethod.getAppVersionName(context2));
				strBuilder.append("^");
				strBuilder.append(android.os.Build.MODEL);
				strBuilder.append("^");
				strBuilder.append(android.os.Build.VERSION.RELEASE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			map.put("url", url2);
			map.put("content", strBuilder.toString());
			MobclickAgent.onEvent(context2, eventName, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no listener the result is dropped. While DateApplication.isOnline is true, every
	 * non-null result goes to onError with a null message and its code is not checked. Otherwise
	 * code "200" passes only the result string to onSuccess, any other code passes the whole
	 * BaseResult to onFailure, and a null result becomes onFailure with a new BaseResult.
	 */
	protected void deliverResult(BaseResult result) {
		if (listener != null) {
			if (result != null) {
				if (DateApplication.isOnline) {
					try {
						listener.onError(url2, null);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					return;
				}
				if ("200".equals(result.getCode())) {
					listener.onSuccess(url2, result.getResult());
				} else {
					try {
						listener.onFailure(url2, result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				try {
					listener.onFailure(url2, new BaseResult());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void deliverError(VolleyError error) {
		// Calling super first hands the error to the Volley error listener before the analytics
		// event is sent.
		super.deliverError(error);
		reportEvent("error_interface", error != null ? error.getMessage() : "");
	}

	@Override
	protected void deliverResponse(Object response) {
		deliverResult((BaseResult) response);
	}

	@Override
	protected Response<BaseResult> parseNetworkResponse(NetworkResponse response) {
		String jsonString = "";
		try {
			jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			jsonString = new String(response.data);
		}
		Logger2.errorLog("\n请求地址:\n" + url2 + "\n请求参数:\n" + (jsonParams2 == null ? "该请求没有传参数" : jsonParams2.toString()) + "\n返回结果:\n" + jsonString);
		BaseResult result = new BaseResult();
		// An empty body or a JSON parse failure leaves the BaseResult as constructed, and it is
		// still returned as a success below.
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject json = new JSONObject(jsonString);
				result.setCode(JsonUtils.getStringOrNull(json, "code"));
				result.setMessage(JsonUtils.getStringOrNull(json, "message"));
				result.setResult(JsonUtils.getStringOrNull(json, "result"));
			} catch (JSONException e) {
				reportEvent("error_interface_parse", e != null ? e.getMessage() : "");
				e.printStackTrace();
			}
		}
		return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
	}

}
