/*
 * Chooses a push channel, starts it and reports the resulting registration id to the server for
 * the logged-in user. The constructor sets the static pushType, shared by every instance, to
 * TYPE_XIAOMI on devices CMethod.isXiaoMi accepts and to 0 otherwise. startPush and getPushRegId
 * both branch on it, and 0 takes the PushManager path. reportRegId ties the steps together: with
 * no id yet it starts push instead of reporting, and once an id exists it posts it through
 * ApiRequest and RequestManager.
 */
package net.tellefen.qs.http;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import net.tellefen.qs.utils.CMethod;

import org.json.JSONObject;

public class PushRegistrar {

	static public int TYPE_XIAOMI = 1;
	static public int TYPE_GETUI = 2;
	static public int TYPE_THIRD_PARTY = 3;
	/**
	 * Static, so constructing any PushRegistrar resets the channel for all code that reads it.
	 */
	static public int pushType = 0;
	private Context appContext;
	/**
	 * MiPushClient credentials; the constructor swaps both for the fallback pair if either one
	 * contains a brace.
	 */
	private String miAppId = "MI_PUSH_APP_ID";
	private String miAppKey = "MI_PUSH_APP_KEY"; 

	public PushRegistrar(Context applicationContext) {
		// Holds the application context so this object never keeps a shorter-lived context that
		// was passed in.
		appContext = applicationContext.getApplicationContext();
		// Both values are replaced together, so the id and key always come from the same pair.
		if (miAppId.contains("{") || miAppKey.contains("{")) {
			miAppId = "MI_PUSH_FALLBACK_APP_ID";
			miAppKey = "MI_PUSH_FALLBACK_APP_KEY";
		}
		initPushType();
	}

	private void initPushType() {
		if (CMethod.isXiaoMi()) {
			pushType = TYPE_XIAOMI;
		} else {
			pushType = 0;
		}
	}

	private void initMiPush() {
		// 只在主进程中注册小米推送
		if (isMainProcess()) {
			MiPushClient.registerPush(appContext, miAppId, miAppKey);
		}

		// The logger is installed in every process, main or not.
		MiPushLogger newLogger = new MiPushLogger(this);
		Logger.setLogger(appContext, newLogger);
	}

	/**
	 * True only if a running process has this process's pid and a name equal to the package name,
	 * which is the default main process name; any other process of the app, or a pid missing from
	 * the list, gives false.
	 */
	private boolean isMainProcess() {
		ActivityManager am = ((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = appContext.getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	public void startPush() {
		// 如果是小米通道
		if (pushType == TYPE_XIAOMI) {
			initMiPush();
		} else {
			// 个推初始化
			PushManager.getInstance().initialize(appContext);
			// 打开推送开关
			PushManager.getInstance().turnOnPush(appContext);
		}
	}

	/**
	 * Builds the id the server stores: a numeric channel prefix, an underscore and the SDK id. On
	 * the MiPushClient path the prefix depends on the installed package name, 3 to 32 for the
	 * listed names and 1 for any other; the PushManager path always uses 2.
	 */
	public String getPushRegId() {
		String regid = "";
		if (pushType == TYPE_XIAOMI) {
			String packageName = null;
			try {
				// If the lookup throws, packageName stays null, no listed name matches, and the
				// prefix falls back to 1.
				ApplicationInfo ai = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(),
						PackageManager.GET_META_DATA);
				packageName = ai.packageName;
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Each branch compares against one fixed package name and the first match wins; the
			// second name, for example, yields 4_ followed by the MiPushClient id.
			if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("com.shwy.labfb")) {
				regid = "3_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("com.shwy.qs")) {
				regid = "4_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("com.ls.dsnv")) {
				regid = "5_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("com.ls.dsyh")) {
				regid = "6_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("com.cm.zdx")) {
				regid = "7_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("com.cm.dsjy")) {
				regid = "8_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("com.jcjx.gbds")) {
				regid = "9_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("com.jcjx.jqla")) {
				regid = "10_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("com.th.tcla")) {
				regid = "11_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("com.jcjx.dsjy")) {
				regid = "12_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("tcyyh.aks")) {
				regid = "13_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("dsyl.aks")) {
				regid = "14_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("tcyyh.bjyj")) {
				regid = "15_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("tcyl.lc")) {
				regid = "16_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("lab.lb")) {
				regid = "17_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("bjyj.tellefen.net")) {
				regid = "18_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("tcjy.lc")) {
				regid = "19_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("dsjy.lc")) {
				regid = "20_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("ysa.lb")) {
				regid = "21_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("al.lb")) {
				regid = "22_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("yfb.aks")) {
				regid = "23_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("yal.aks")) {
				regid = "24_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("com.ryh.yfbfb")) {
				regid = "25_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("com.ryh.jqrl")) {
				regid = "26_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("com.huizheng.tcyyhz")) {
				regid = "27_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("qs.qy.net")) {
				regid = "28_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("dsjy.qy.net")) {
				regid = "29_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("qs.tellefen.net")) {
				regid = "30_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("tcyl.tellefen.net")) {
				regid = "31_" + MiPushClient.getRegId(appContext);
			} else if (!CMethod.isEmptyOrZero(packageName) && packageName.equals("com.lailianaiba.android")) {
				regid = "32_" + MiPushClient.getRegId(appContext);
			} else {
				regid = "1_" + MiPushClient.getRegId(appContext);
			}
		} else {
			regid = "2_" + PushManager.getInstance().getClientid(appContext);
		}
		// Concatenation turns a null SDK id into the text null, so 4_null or 2_null becomes an
		// empty string, which callers read as no id yet.
		return regid.endsWith("_null") ? "" : regid;
	}

	/**
	 * Sends the current push id to the profile update endpoint. Without an id it only calls
	 * startPush and returns, so this call reports nothing. With an id but no stored
	 * current_user_name, nothing is sent.
	 */
	public void reportRegId() {
		String regId = getPushRegId();
		if (CMethod.isEmptyOrZero(regId)) {
			startPush();
			return;
		}else{
			try {
				//获取当前用户名(登陆成功后保存到SharePreferences中)
				SharedPreferences apiInfoFile = appContext.getSharedPreferences("date_app_sf",
						Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
				String user_name = apiInfoFile.getString("current_user_name", null);
				//将推送注册ID上报到服务器
				 if(!CMethod.isEmptyOrZero(user_name)){
			        JSONObject params = new JSONObject();
			        params.put("user_name",user_name);
			        // The id is sent under jpush_reg_id whichever channel produced it.
			        params.put("jpush_reg_id",regId);
			        // Both listeners ignore the outcome, so a failed report is neither retried nor
			        // surfaced here.
			        ApiRequest request = new ApiRequest(appContext, "http://server.example/user/profile_update",  params,new RegIdResponseListener(this), new RegIdErrorListener(this));
			        // The new Object tag is not kept anywhere, so cancelRequests cannot target
			        // this request by tag.
			        RequestManager.getInstance().addRequest(request, new Object());
		        }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
