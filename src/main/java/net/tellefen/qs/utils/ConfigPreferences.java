/*
 * Persists server-sent configuration into one SharedPreferences file and reads a few values back.
 * saveConfig walks each section of a Config object and writes only strings that are non-empty, so
 * a missing value keeps whatever was stored before, while booleans in a present section are always
 * overwritten. The getters read the same keys and return false or null when nothing has been
 * saved. Saving cow_media_url also updates the static PayUrls.cdnBaseUrl, which
 * MediaDownloadThread prepends to message content to build download URLs.
 */
package net.tellefen.qs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.tellefen.date.PayUrls;
import net.tellefen.qs.entityno.Config;

public class ConfigPreferences {
    private Context context;
    /**
     * File name shared by every instance, so all keys written and read below live in this one
     * file.
     */
    private String prefName = "config-preferences";
    private final SharedPreferences prefs;

    public ConfigPreferences(Context context) {
        this.context = context;
        // MODE_MULTI_PROCESS asks Android to recheck the file for changes made by other processes
        // of the app when the preferences are loaded.
        prefs = this.context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE
                        | Context.MODE_MULTI_PROCESS);
    }

    /**
     * 是否开启消息推送开关
     */
    public boolean isPushOpen() {
        // Defaults to false until a config with a push section has been saved.
        return prefs.getBoolean("isOpen", false);
    }

    /**
     * 批量存储配置信息
     */
    public boolean saveConfig(Config config) {
        // Returns false only for a null config; any non-null config returns true, whichever
        // sections were present and whatever commit reported.
        if (config  != null) {
            // One editor is reused for every section, and each commit writes everything put so
            // far; the closing commit is the only one covering the popup, dict and main sections,
            // which have none of their own.
            SharedPreferences.Editor edit = prefs.edit();
            if (config.getAuthCfg() != null) {
                String cowPicToken = config.getAuthCfg().getCowPicToken();
                // Each token is put and committed on its own; an empty or null token leaves the
                // previously stored one in place.
                if (!TextUtils.isEmpty(config.getAuthCfg().getCowPicToken())) {
                    edit.putString("cowPicToken", cowPicToken);
                    edit.commit();
                }
                String cowMediaToken = config.getAuthCfg().getCowMediaToken();
                if (!TextUtils.isEmpty(config.getAuthCfg().getCowMediaToken())) {
                    edit.putString("cowMediaToken", cowMediaToken);
                    edit.commit();
                }
            }
            if (config.getPushCfg() != null) {
                Config.PushCfg pushCfg = config.getPushCfg();
                // isOpen and isOpneJPush are written whenever the push section exists, so a
                // present section always resets them, unlike the string keys, which are skipped
                // when empty.
                edit.putBoolean("isOpen", pushCfg.isOpen());
                String loop_time = pushCfg.getLoopTime();
                if (!TextUtils.isEmpty(loop_time)) {
                    //循环拉接口时间
                    edit.putString("loopTime", loop_time);
                }
                String delayedTime = pushCfg.getDelayedTime();
                if (!TextUtils.isEmpty(delayedTime)) {
                    //延迟时间
                    edit.putString("delayedTime", delayedTime);
                }
                String endTime = pushCfg.getEndTime();
                if (!TextUtils.isEmpty(endTime)) {
                    //推送结束时间
                    edit.putString("endTime", endTime);
                }
                edit.putBoolean("isOpneJPush", pushCfg.isOpneJPush());

                //后台轮询时间
                String bgLoopTime = pushCfg.getBgLoopTime();
                if (!TextUtils.isEmpty(bgLoopTime)) {
                    edit.putString("bgLoopTime", bgLoopTime);
                }

                String startTime = pushCfg.getStartTime();
                if (!TextUtils.isEmpty(startTime)) {
                    edit.putString("startTime", startTime);
                }

                edit.commit();
            }
            if (config.getReplyCfg() != null) {
                Config.ReplyCfg replyCfg = config.getReplyCfg();
                String type = replyCfg.getType();
                if (!TextUtils.isEmpty(type)) {
                    edit.putString("type", type);
                }
                String voiceTime = replyCfg.getVoiceTime();
                if (!TextUtils.isEmpty(voiceTime)) {
                    edit.putString("voiceTime", voiceTime);
                }
                String voiceUrl = replyCfg.getVoiceUrl();
                if (!TextUtils.isEmpty(voiceUrl)) {
                    edit.putString("voiceUrl", voiceUrl);
                }

                edit.commit();
            }
            if (config.getSayHelloCfg() != null) {
                Config.SayHelloCfg helloCfg = config.getSayHelloCfg();
                String content1 = helloCfg.getContent();
                if (!TextUtils.isEmpty(content1)) {
                    edit.putString("content", content1);
                }

                edit.commit();
            }
            if (config.getPayUrlCfg() != null) {
                Config.PayUrlCfg payUrlCfg = config.getPayUrlCfg();
                String buyServiceUrl = payUrlCfg.getBuyServiceUrl();
                if (!TextUtils.isEmpty(buyServiceUrl)) {
                    edit.putString("buyServiceUrl", buyServiceUrl);
                }

                String userStateUrl = payUrlCfg.getUserStateUrl();
                if (!TextUtils.isEmpty(userStateUrl)) {
                    edit.putString("userStateUrl", userStateUrl);
                }

                String buyInsuranceUrl = payUrlCfg.getBuyInsuranceUrl();
                if (!TextUtils.isEmpty(buyInsuranceUrl)) {
                    edit.putString("buyInsuranceUrl", buyInsuranceUrl);
                }

                String simpleInfoUrl = payUrlCfg.getSimpleInfoUrl();
                if (!TextUtils.isEmpty(simpleInfoUrl)) {
                    edit.putString("simpleInfoUrl", simpleInfoUrl);
                }

                String buyBeanUrl = payUrlCfg.getBuyBeanUrl();
                if (!TextUtils.isEmpty(buyBeanUrl)) {
                    edit.putString("buyBeanUrl", buyBeanUrl);
                }
                String buyMonthlyUrl = payUrlCfg.getBuyMonthlyUrl();
                if (!TextUtils.isEmpty(buyMonthlyUrl)) {
                    edit.putString("buyMonthlyUrl", buyMonthlyUrl);
                }
                String buyVipUrl = payUrlCfg.getBuyVipUrl();
                if (!TextUtils.isEmpty(buyVipUrl)) {
                    edit.putString("buyVipUrl", buyVipUrl);
                }

                edit.commit();
            }
            if (config.getAboutCfg() != null) {
                Config.AboutCfg about = config.getAboutCfg();
                String welcomeImg = about.getWelcomeImg();
                if (!TextUtils.isEmpty(welcomeImg)) {
                    edit.putString("welcomeImg", welcomeImg);
                }
                String securityCenter = about.getSecurityCenter();
                if (!TextUtils.isEmpty(securityCenter)) {
                    edit.putString("securityCenter", securityCenter);
                }
                String help_answer = about.getHelpAnswer();
                if (!TextUtils.isEmpty(help_answer)) {
                    edit.putString("helpAnswer", help_answer);
                }
                String expiration_time = about.getExpirationTime();
                if (!TextUtils.isEmpty(expiration_time)) {
                    edit.putString("expirationTime", expiration_time);
                }
                edit.commit();
            }
            if (config.getPopupCfg() != null) {
                Config.PopupCfg popupCfg = config.getPopupCfg();

                String showPopupInterval = popupCfg.getShowPopupInterval();
                if (!TextUtils.isEmpty(showPopupInterval)) {
                    edit.putString("showPopupInterval", showPopupInterval);
                }
                String maxSayHiCount = popupCfg.getMaxSayHelloCount();
                if (!TextUtils.isEmpty(maxSayHiCount)) {
                    edit.putString("maxSayHelloCount", maxSayHiCount);
                }

                // These three flags are read back by isFemaleShowUpload and isMaleShowUpload (the
                // first is not read in this class) and are overwritten whenever a popup section
                // arrives.
                edit.putBoolean("isShowSayHelloDialog",
                        popupCfg.isShowSayHelloDialog());
                edit.putBoolean("isFemaleShowUpload",
                        popupCfg.isFemaleShowUpload());
                edit.putBoolean("isMaleShowUpload",
                        popupCfg.isMaleShowUpload());
            }
            if (config.getDictCfg() != null){
                Config.DictCfg dictCfg = config.getDictCfg();
                if (!CMethod.isEmpty(dictCfg.hello)){
                    // Stored as int, so "12" becomes 12; a non-numeric value throws
                    // NumberFormatException out of saveConfig, after earlier sections were
                    // committed, and the pending popup, dict and main changes are never written.
                    edit.putInt("hello", Integer.parseInt(dictCfg.hello));
                }
                if(!CMethod.isEmpty(dictCfg.qa)){
                    edit.putInt("qa", Integer.parseInt(dictCfg.qa));
                }
            }
            if (config.getMainCfgs() != null){
                Config.MainCfg mainCfg = config.getMainCfgs();
                if (!CMethod.isEmpty(mainCfg.getCow_url())){
                    edit.putString("cow_url", mainCfg.getCow_url());
                }
                // This check uses isEmptyOrZero rather than isEmpty; when it passes, the static
                // CDN base in PayUrls is replaced in memory as well as in the file.
                if (!CMethod.isEmptyOrZero(mainCfg.getCow_media_url())){
                    edit.putString("cow_media_url", mainCfg.getCow_media_url());
                    PayUrls.cdnBaseUrl = mainCfg.getCow_media_url();
                }
            }
            edit.commit();
            return true;
        }

        return false;
    }

    /**
     * 是否女性弹框让上传
     */
    public boolean isFemaleShowUpload() {
        // Both upload flags default to false when no popup section has been saved yet.
        return prefs.getBoolean("isFemaleShowUpload", false);
    }

    public boolean isMaleShowUpload() {
        return prefs.getBoolean("isMaleShowUpload", false);
    }

    public String getCowPicToken2() {
        // These three getters return null when no non-empty value has ever been saved, so callers
        // must handle null.
        return prefs.getString("cowPicToken", null);
    }

    public String getCowMediaToken2() {
        return prefs.getString("cowMediaToken", null);
    }

    public String getCowMediaUrl(){
        return prefs.getString("cow_media_url", null);
    }
}
