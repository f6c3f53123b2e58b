/*
 * Base for objects handed to a WebView's JavaScript. Methods marked @JavascriptInterface can be
 * called from page script. They return app and account details read live from the AppInfo
 * singleton and from DateApplication's current user, so the object keeps no state of its own.
 * Subclasses must implement pay, and may override closeToItem and onUMengEvent, which do nothing
 * here.
 */
package net.tellefen.qs.factory.abs;

import android.content.Context;
import android.webkit.JavascriptInterface;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.PreferenceHelper;

public abstract class AbsPayFactory {
    /**
     * The Context argument is ignored: the log always goes out with the application context and an
     * empty second argument.
     */
    @JavascriptInterface
    public void browseLog(Context mActivity, String logs ) {
        LogReporter.logBrowse(DateApplication.getAppContext(),"", logs);
    }
    /**
     * 跳转到相应ITEM
     */
    @JavascriptInterface
    public void closeToItem(int item){}

    /**
     * 根据连续使用天数返回领取状态
     */
    @JavascriptInterface
    public String canGetCost() {

        PreferenceHelper preferenceHelper = new PreferenceHelper(DateApplication.getAppContext());

        String day = preferenceHelper.getString("use_app_day");
        int daysUse = preferenceHelper.getInt("continuous_days");

        // An "interrupt" marker or more than ten days gives "3", exactly ten days gives "2", and
        // anything else gives "1"; for example, 7 days with no interrupt returns "1".
        if ("interrupt".equals(day) || daysUse > 10){
            return "3";
        }else {
            return daysUse == 10 ? "2" : "1";
        }
    }

    public void onUMengEvent(String eventId, String value){}

    /** 获取渠道 */
    @JavascriptInterface
    public String getChannelMarket() {
        return AppInfo.getInstance().getChannel();
    }

    @JavascriptInterface
    public String getAppId(){
        return AppInfo.getInstance().getClientType();
    }


    @JavascriptInterface
    public String getChannelPhone(){
        return AppInfo.getInstance().getPlatform();
    }

    @JavascriptInterface
    public int getVersionCode() {
        return AppInfo.getInstance().getVersionCode();
    }

    @JavascriptInterface
    public String getUserName() {
        return DateApplication.getCurrentUser().getUser_name();
    }

    @JavascriptInterface
    public String getUsername() {
        return DateApplication.getCurrentUser().getUser_name();
    }

    /** 获取token */
    @JavascriptInterface
    public String getToken() {
        User user = DateApplication.getCurrentUser();
        return user.getToken();
    }

    @JavascriptInterface
    public String getVersionName() {
        return AppInfo.getInstance().getVersionName();
    }

    @JavascriptInterface
    public String getSex() {
        return DateApplication.getCurrentUser().getSex();
    }

    @JavascriptInterface
    public String getRegistTime() {
        return DateApplication.getCurrentUser().getCreate_time();
    }


    @JavascriptInterface
    public abstract void pay(String parma);
}
