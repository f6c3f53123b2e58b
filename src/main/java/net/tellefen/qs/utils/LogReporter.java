/*
 * Uploads analytics logs as JSON posts. The static helpers build a BrowserLog or HelloLog from
 * their arguments and hand it to an instance method, each of which posts to its own log path
 * through postJson. postJson converts the object with Gson, wraps it in an ApiRequest with
 * listeners that discard the outcome, and queues it on the shared RequestManager, so callers never
 * learn whether an upload succeeded.
 */
package net.tellefen.qs.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.ActiveLog;
import net.tellefen.qs.entityno.BaseLog;
import net.tellefen.qs.entityno.BrowserLog;
import net.tellefen.qs.entityno.GuideLog;
import net.tellefen.qs.entityno.HeaderLog;
import net.tellefen.qs.entityno.HelloLog;
import net.tellefen.qs.entityno.MsgLog;
import net.tellefen.qs.entityno.TimeLongLog;

import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class LogReporter {
	public static void logSelfBrowse(Context context) {
		BrowserLog log = new BrowserLog();
		// Requires a logged-in user: getCurrentUser() is dereferenced directly.
		log.to_user = DateApplication.getCurrentUser().getUser_name();
		// Posted to the login log path, not the browse log path, with field left unset.
		new LogReporter().postLoginLog(context, log);

	}

	private void postJson(Context context, String url, Object o) {
		try {
			Gson gson = new Gson();
			// The Gson output is re-parsed into the JSONObject that ApiRequest is given; a parse
			// failure is printed and the log is dropped.
			String json = gson.toJson(o);
			JSONObject requestJson = new JSONObject(json);
			ApiRequest req = new ApiRequest(context, url, requestJson,
					new LogResponseListener(this), new LogErrorListener(this));
			RequestManager.getInstance().addRequest(req, new Object());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void logBrowse(Context context, String user_name, String string) {
		BrowserLog log = new BrowserLog();
		log.field = string;
		log.to_user = user_name;
		new LogReporter().postBrowserLog(context, log);

	}

	public static void logHello(Context context, List<String> users,
			String module) {
		LogReporter reporter = new LogReporter();
		HelloLog log = new HelloLog();
		log.module = module;
		log.to_user = users;
		// Uses the application context from DateApplication rather than the context argument.
		reporter.postHelloLog(DateApplication.getAppContext(), log);

	}

	private void postBrowserLog(Context context, BrowserLog log) {
		postJson(context, "http://ap.chatapp.example/log/browselog", log);
	}

	public static void logSelfVisit(Context context) {
		BrowserLog log = new BrowserLog();
		log.to_user = DateApplication.getCurrentUser().getUser_name();
		// Same login log path as logSelfBrowse, told apart only by field "2".
		log.field = "2";
		new LogReporter().postLoginLog(context, log);

	}

	public static void logHelloTo(Context context, String receiver, String string) {
		// Wraps a single receiver in a list so it goes through the same HelloLog path.
		List<String> list = new ArrayList<>();
		list.add(receiver);
		logHello(context, list, string);
	}

	private void postLoginLog(Context context, BrowserLog log) {
		postJson(context, "http://ap.chatapp.example/log/loginlog", log);
	}

	public  void postActiveLog(Context context, ActiveLog log) {
		postJson(context, "http://ap.chatapp.example/log/activenumlog", log);

	}
	/**
	 * 信息留存历史
	 */
	public  void postInfoHoldLog(Context context, BaseLog log) {
		postJson(context, "http://ap.chatapp.example/log/infoholdlog", log);
		
	}

	/**
	 * 弹窗推荐点击（不上报）
	 */
	public void postGuideLog(Context context, GuideLog log) {
	}

	/**
	 * 轮播点击
	 */
	public  void postHeaderLog(Context context, HeaderLog log) {
		postJson(context, "http://ap.chatapp.example/log/headerlog", log);
	}

	/**
	 * 撩一下
	 */
	public  void postHelloLog(Context context, HelloLog log) {
		postJson(context, "http://ap.chatapp.example/log/hellolog", log);

	}

	/**
	 * 信件点击
	 */
	public  void postMsgLog(Context context, MsgLog log) {
		postJson(context, "http://ap.chatapp.example/log/msgboxlog", log);
	}

	public  void postTimeLongLog(Context context, TimeLongLog log) {
		postJson(context, "http://ap.chatapp.example/log/longtimeslog", log);
	}
}
