/*
 * Wraps every read and write of the app preferences in typed static getters and setters, each tied
 * to one fixed key. Every call fetches the SharedPreferences through AppPreferences, so
 * DateApplication.onCreate must have installed them first. Each setter opens its own editor and
 * uses apply(), which updates memory at once and writes to disk in the background, so a getter
 * called right after sees the new value. Keys never written read as null, false or 0.
 */
package net.tellefen.date;

import android.content.SharedPreferences;

import net.tellefen.qs.utils.CMethod;

/** Static facade over the "date_app_sf" preferences of AppPreferences. */
public class AppPrefs {
    /**
     * Looked up on every call rather than cached, so a replaced preferences object is used at
     * once.
     */
    private static SharedPreferences prefs() {
        return AppPreferences.getInstance().getDateAppPrefs();
    }

    private static SharedPreferences.Editor edit() {
        return prefs().edit();
    }

    public static String getLoginedUserName() {
        return prefs().getString("logined_user_name", null);
    }

    public static void setLoginedUserName(String value) {
        edit().putString("logined_user_name", value).apply();
    }

    public static String getCurrentUserName() {
        return prefs().getString("current_user_name", null);
    }

    public static void setCurrentUserName(String value) {
        edit().putString("current_user_name", value).apply();
    }

    public static String getCurrentUserPwd() {
        return prefs().getString("current_user_pwd", null);
    }

    public static void setCurrentUserPwd(String value) {
        edit().putString("current_user_pwd", value).apply();
    }

    public static String getLastRegisterModel() {
        return prefs().getString("last_register_model", null);
    }

    public static void setLastRegisterModel(String value) {
        edit().putString("last_register_model", value).apply();
    }

    public static String getQaMaleLocal() {
        return prefs().getString("qa_male_local", null);
    }

    public static void setQaMaleLocal(String value) {
        edit().putString("qa_male_local", value).apply();
    }

    public static String getFirstEnterPk() {
        return prefs().getString("first_enter_pk", null);
    }

    public static void setFirstEnterPk(String value) {
        edit().putString("first_enter_pk", value).apply();
    }

    /**
     * Only setters exist here for user_token, user_key, regist_step_female_local and
     * strategy_letter_free_day; reading them needs the raw preferences by key, for example through
     * DateApplication.getPrefs().
     */
    public static void setUserToken(String value) {
        edit().putString("user_token", value).apply();
    }

    public static void setUserKey(String value) {
        edit().putString("user_key", value).apply();
    }

    public static void setRegistStepFemaleLocal(String value) {
        edit().putString("regist_step_female_local", value).apply();
    }

    public static void setStrategyLetterFreeDay(String value) {
        edit().putString("strategy_letter_free_day", value).apply();
    }

    /**
     * The ignore flags and reply_to_condition default to false, so each reads false until
     * something sets it.
     */
    public static boolean isIgnoreGreeting() {
        return prefs().getBoolean("ignore_greeting", false);
    }

    public static void setIgnoreGreeting(boolean value) {
        edit().putBoolean("ignore_greeting", value).apply();
    }

    public static boolean isIgnoreNoHeadPhoto() {
        return prefs().getBoolean("ignore_no_head_photo", false);
    }

    public static void setIgnoreNoHeadPhoto(boolean value) {
        edit().putBoolean("ignore_no_head_photo", value).apply();
    }

    public static boolean isIgnoreRemote() {
        return prefs().getBoolean("ignore_remote", false);
    }

    public static void setIgnoreRemote(boolean value) {
        edit().putBoolean("ignore_remote", value).apply();
    }

    public static boolean isIgnoreInconformityAge() {
        return prefs().getBoolean("ignore_inconformity_age", false);
    }

    public static void setIgnoreInconformityAge(boolean value) {
        edit().putBoolean("ignore_inconformity_age", value).apply();
    }

    public static boolean isIgnoreNoId() {
        return prefs().getBoolean("ignore_no_id", false);
    }

    public static void setIgnoreNoId(boolean value) {
        edit().putBoolean("ignore_no_id", value).apply();
    }

    public static boolean isReplyToCondition() {
        return prefs().getBoolean("reply_to_condition", false);
    }

    public static void setReplyToCondition(boolean value) {
        edit().putBoolean("reply_to_condition", value).apply();
    }

    public static void setCurrentUserIsPay(boolean value) {
        edit().putBoolean("current_user_is_pay", value).apply();
    }

    /** False once set false on the same day. */
    public static boolean isShowFilterToday() {
        // Stores a day string instead of a boolean, and the answer is true unless that string
        // equals today's CMethod.getToday(). Example: setting false on day D stores D, so calls
        // that day return false; on the next day getToday() differs and it returns true again
        // without any write.
        return !CMethod.getToday().equals(prefs().getString("show_filter_day", null));
    }

    public static void setShowFilterToday(boolean value) {
        // Passing true stores null, which SharedPreferences treats as removing the key, so the
        // equality test above fails and the getter reads true.
        edit().putString("show_filter_day", value ? null : CMethod.getToday()).apply();
    }

    public static int getRegisterGreetCount() {
        return prefs().getInt("register_greet_count", 0);
    }

    public static void setRegisterGreetCount(int value) {
        edit().putInt("register_greet_count", value).apply();
    }

    public static void resetRegisterGreetCount() {
        // Storing 0 gives the same value the getter returns when the key was never written.
        setRegisterGreetCount(0);
    }

    public static void setStrategyLetterDayRight(int value) {
        edit().putInt("strategy_letter_day_right", value).apply();
    }

    public static long getLetterRecommendTimestamp() {
        return prefs().getLong("letter_recommend_timestamp", 0);
    }

    public static void setLetterRecommendTimestamp(long value) {
        edit().putLong("letter_recommend_timestamp", value).apply();
    }

    /**
     * Screen metrics are only written in this class, each under its own key with its own apply().
     */
    public static void setPhoneDensity(float value) {
        edit().putFloat("phone_density", value).apply();
    }

    public static void setPhoneXDip(float value) {
        edit().putFloat("phone_xdip", value).apply();
    }

    public static void setPhoneYDip(float value) {
        edit().putFloat("phone_ydip", value).apply();
    }

    public static void setPhoneScreenWidth(int value) {
        edit().putInt("phone_screen_width", value).apply();
    }

    public static void setPhoneScreenHeight(int value) {
        edit().putInt("phone_screen_height", value).apply();
    }
}
