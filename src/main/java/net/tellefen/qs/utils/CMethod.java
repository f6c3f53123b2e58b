/*
 * Static helpers used across the app. They cover screen-unit and coordinate maths, and id-to-name
 * lookups in JSON dictionaries stored as APK assets. They also handle profile text and
 * completeness scores, date and time display rules, greeting records in the local database,
 * navigation intents, network and process queries, message parsing, server requests and analytics
 * events. Most dictionary lookups read and parse the whole asset file again on every call through
 * getFromAssets; only getCharacterDicLenth caches a result, in a static field. Many helpers read
 * the signed-in user from DateApplication.getCurrentUser() without a null check, so updateUser or
 * other code must have set it first. The static fields lastClickTime and lastPullMessage carry
 * throttling state from one call to the next.
 */
package net.tellefen.qs.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.AreaLoader;
import net.tellefen.date.DateApplication;
import net.tellefen.date.PayUrls;
import net.tellefen.qs.activity.BigPicActivity;
import net.tellefen.qs.activity.DayLoveActivity;
import net.tellefen.qs.activity.DisturbanceSettingActivity;
import net.tellefen.qs.activity.HomeActivity;
import net.tellefen.qs.activity.IdentityAuthActivity;
import net.tellefen.qs.activity.MainActivity;
import net.tellefen.qs.activity.NewMyInfoActivity;
import net.tellefen.qs.activity.PayHomeActivity;
import net.tellefen.qs.activity.PersonInfoActivity;
import net.tellefen.qs.activity.PhoneAuthActivity;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.cache.MainDbHelper;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.config.ExtraKeys;
import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.entityno.Area;
import net.tellefen.qs.entityno.BaseArea;
import net.tellefen.qs.entityno.City;
import net.tellefen.qs.entityno.FramePoint;
import net.tellefen.qs.entityno.Greeted;
import net.tellefen.qs.entityno.Image;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.OtherSeeMe;
import net.tellefen.qs.entityno.Province;
import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.qs.entityno.RegistQuestion;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.helper.MessageHelper;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.listener.SingleValueListener;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; every member is static, and the mutable statics are the two timestamps
 * and the two dictionary-length counters below.
 */
public class CMethod {
    /**
     * Millis of the last tap that passed a double-click check. Both isFastDoubleClick and
     * isFastDoubleRegisterClick read and write it, so a tap accepted by one also restarts the
     * window of the other.
     */
    private static long lastClickTime;
    /**
     * Millis of the last pull that pullMessage let through. It starts at 0, so the first call
     * after process start always passes the 10 second gate.
     */
    private static long lastPullMessage;
    /**
     * File extension that getNetfilePath appends to every cached media path.
     */
    private static String suffixes = ".amr";
    /**
     * Per-month cutoff day for getConstellation, indexed by month - 1: a day below the cutoff
     * keeps that month's index in constellationArr, and a day on or after it moves to the next
     * index.
     */
    private static final int[] dayArr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Thirteen entries whose last repeats the first, so a late-December date can use index month =
     * 12 without wrapping. For example, December 25 gives 25 >= dayArr[11] = 22, so the result is
     * constellationArr[12].
     */
    public static final String[] constellationArr = new String[]{"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /**
     * Twelve zodiac animals, indexed in getZodiacByBirthDay by (year - 4) % 12.
     */
    private static final String[] Animals = new String[]{"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    /**
     * Cached length of the "character" dictionary; 0 means not loaded yet, and
     * getCharacterDicLenth fills it on first success.
     */
    public static int characterDicLenth = 0;
    /**
     * Read by getInterestDicLenth as its fallback result; that method returns a fresh count
     * without writing this field.
     */
    public static int interestDicLenth = 0;
    /**
     * The positive codes equal the values TelephonyManager.getNetworkType reports for these radio
     * types, so getNetworkClassByType can compare against them directly. The WIFI and UNAVAILABLE
     * values are sentinels that only getNetworkClass produces.
     */
    private static final int NETWORK_TYPE_UNKNOWN = 0;
    private static final int NETWORK_TYPE_GPRS = 1;
    private static final int NETWORK_TYPE_EDGE = 2;
    private static final int NETWORK_TYPE_UMTS = 3;
    private static final int NETWORK_TYPE_CDMA = 4;
    private static final int NETWORK_TYPE_EVDO_0 = 5;
    private static final int NETWORK_TYPE_EVDO_A = 6;
    private static final int NETWORK_TYPE_1xRTT = 7;
    private static final int NETWORK_TYPE_HSDPA = 8;
    private static final int NETWORK_TYPE_HSUPA = 9;
    private static final int NETWORK_TYPE_HSPA = 10;
    private static final int NETWORK_TYPE_IDEN = 11;
    private static final int NETWORK_TYPE_EVDO_B = 12;
    private static final int NETWORK_TYPE_LTE = 13;
    private static final int NETWORK_TYPE_EHRPD = 14;
    private static final int NETWORK_TYPE_HSPAP = 15;
    private static final int NETWORK_TYPE_WIFI = -101;
    private static final int NETWORK_TYPE_UNAVAILABLE = -1;
    /**
     * Classes returned by getNetworkClassByType. getCurrentNetworkType switches on the same
     * literal values -101, -1 and 0 to 3.
     */
    private static final int NETWORK_CLASS_2_G = 1;
    private static final int NETWORK_CLASS_3_G = 2;
    private static final int NETWORK_CLASS_4_G = 3;
    private static final int NETWORK_CLASS_WIFI = -101;
    private static final int NETWORK_CLASS_UNAVAILABLE = -1;
    private static final int NETWORK_CLASS_UNKNOWN = 0;

    public CMethod() {
    }

    /**
     * Converts dp to pixels with the display density, adding 0.5 before the int cast so positive
     * values round to nearest. For example, 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1, which
     * becomes 21.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5F);
    }

    /**
     * Same rounding as dp2px, for an int input.
     */
    public static int dipToPx(Context context, int dip) {
        return (int)(dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Great-circle distance between two points given in degrees. Each coordinate is divided by the
     * same constant before the trig calls, then the acos result is multiplied by a fixed factor
     * and divided by 1000.
     */
    public static double getDistanceFromXtoY(double lat_a, double lng_a, double lat_b, double lng_b) {
        double radLat1 = lat_a / 57.295827908797776D;
        double radLng1 = lng_a / 57.295827908797776D;
        double radLat2 = lat_b / 57.295827908797776D;
        double radLng2 = lng_b / 57.295827908797776D;
        // The three products sum to cos(lat1)cos(lat2)cos(lng1 - lng2) + sin(lat1)sin(lat2), since
        // cos a cos b + sin a sin b = cos(a - b). That is the spherical law of cosines, and acos
        // of it is the central angle.
        double ret = 6366000.0D * Math.acos(Math.cos(radLat1) * Math.cos(radLng1) * Math.cos(radLat2) * Math.cos(radLng2) + Math.cos(radLat1) * Math.sin(radLng1) * Math.cos(radLat2) * Math.sin(radLng2) + Math.sin(radLat1) * Math.sin(radLat2));
        return ret / 1000.0D;
    }

    /**
     * Offsets the point (log, lat) by distance along a heading given in degrees, and returns the
     * new pair as "log<###>lat".
     */
    public static String ConvertDistanceToLogLat(float distance, double log, double lat, double angle) {
        // The input distance is tripled before any offset is computed, so every caller's value is
        // scaled by 3.
        distance *= 3.0F;
        Logger2.debugLog("--->" + distance);
        // The sine part of the heading, divided by 111 and by cos(lat), is the shift added to log
        // below. Dividing by cos(lat) widens the step as lat moves away from zero.
        double dElat = (double)distance * Math.sin(3.141592653589793D * angle / 180.0D) / (111.0D * Math.cos(3.141592653589793D * lat / 180.0D));
        // The cosine part divided by 111 is the shift added to lat. With angle 0 the sine term is
        // 0, so log is unchanged; a distance of 37 gives 37 * 3 / 111 = 1 added to lat.
        double dElng = (double)distance * Math.cos(3.141592653589793D * angle / 180.0D) / 111.0D;
        lat += dElng;
        log += dElat;
        Logger2.debugLog("--->" + log + "<= = =>" + lat);
        // Callers split on the literal "<###>" to get the two values back, first log and then lat.
        return log + "<###>" + lat;
    }

    /**
     * Formats a decimal degree value as degrees, minutes and seconds by splitting the text form of
     * the value at the dot. For example, 30.5 gives "30." + "30′" + "0.0″", which is "30.30′0.0″".
     * The seconds part is a rounded double, so it always prints with ".0".
     */
    private static String ConvertLogLatToString(double value) {
        String stringValue = value + "";
        String[] s = stringValue.split("\\.");
        String value2 = "";
        value2 = value2 + s[0] + ".";
        double temp = (value - Double.parseDouble(s[0])) * 60.0D;
        String tempValue = temp + "";
        String[] s1 = tempValue.split("\\.");
        value2 = value2 + s1[0] + "′";
        // The seconds are added only when the minutes value printed with a fractional part.
        if (s1.length > 1) {
            value2 = value2 + (double)Math.round((temp - Double.parseDouble(s1[0])) * 60.0D) + "″";
        }

        return value2;
    }

    /**
     * Brings the device home screen to the front with a new-task HOME intent. The app's activities
     * and process are left as they are.
     */
    public static void ExitApp(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.HOME");
        context.startActivity(intent);
    }

    /**
     * Returns the text after the last "/"; with no "/" present, lastIndexOf gives -1 and the whole
     * string comes back.
     */
    public static String getKey(String value) {
        return value.substring(value.lastIndexOf("/") + 1);
    }

    /**
     * Wakes the screen only when it is off. The wake lock is acquired and released back to back,
     * with the flags value passed as is.
     */
    public static void wakeLock(Context context) {
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        if(!pm.isScreenOn()) {
            PowerManager.WakeLock mWakeLock = pm.newWakeLock(268435462, "bright");
            mWakeLock.acquire();
            mWakeLock.release();
        }

    }

    /**
     * Reads versionName of this package from PackageManager, and keeps the fallback string when
     * the lookup throws NameNotFoundException.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "unkonw";

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Returns true when the screen is off. Otherwise it returns true when the package of the top
     * running task is not this app's package.
     */
    public static boolean isBackground(Context context) {
        boolean scn = !isScreenOn(context);
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(5);
        // Only the first of up to five tasks is read, and it must exist, since get(0) on an empty
        // list throws.
        String topActivity = tasksInfo.get(0).topActivity.getPackageName();
        Logger2.debugLog(scn + "<------>" + topActivity);
        return scn ? true : !topActivity.equals(context.getPackageName());
    }

    /**
     * Builds a nickname from one random adjective and one random noun chosen from string arrays by
     * sex. Both arrays must be non-empty, because the random index is taken from [0, length).
     */
    public static String getRandomNickname(Context context, boolean isMale) {
        String[] adjArray;
        String[] nounArray;
        if(isMale) {
            adjArray = context.getResources().getStringArray(R.array.nickname_male_adj);
            nounArray = context.getResources().getStringArray(R.array.nickname_male_noun);
        } else {
            adjArray = context.getResources().getStringArray(R.array.nickname_female_adj);
            nounArray = context.getResources().getStringArray(R.array.nickname_female_noun);
        }

        int adj_position = (int)getRadomNumWithRange(0L, (long)adjArray.length);
        int noun_position = (int)getRadomNumWithRange(0L, (long)nounArray.length);
        return adjArray[adj_position] + nounArray[noun_position];
    }

    /**
     * Returns a value from lower up to but not including upper, because Math.random() is below 1
     * and the cast truncates. For example, (0, 5) with random 0.99 gives 4.95, which becomes 4.
     */
    public static long getRadomNumWithRange(long lower, long upper) {
        long dis = upper - lower;
        return (long)(Math.random() * (double)dis + (double)lower);
    }

    /**
     * Starts one new MediaDownloadThread per call and returns at once without waiting for it.
     */
    public static void downloadVoiceFile(Context context, Message message) {
        (new MediaDownloadThread(message, context)).start();
    }

    /**
     * Fills the placeholders in turn, so each replace also sees the text inserted before it. A
     * capital C inside the nickname put in for "N" is then replaced by the user name, and the link
     * tokens are expanded last.
     */
    public static String getMatchMakerLinkedText(String text) {
        return text.replace("N", DateApplication.getCurrentUser().getNick_name()).replace("C", DateApplication.getCurrentUser().getUser_name()).replace("Detail", "<br><a href=\"detail\">[完善资料]</a>").replace("Head", "<br><a href=\"head\">[上传头像]</a>").replace("Phone", "<br><a href=\"phone\">[验证手机]</a>").replace("Authen", "<br><a href=\"authen\">[实名认证]</a>");
    }

    /**
     * Returns id-to-name pairs from the "interset" list of the male or female dictionary asset.
     */
    public static Map<String, String> getHobbyMap(Context context, boolean isMale) {
        return getMapFromAssets(context, isMale?"kvs_male.txt":"kvs_female.txt", "interset");
    }

    /**
     * Resolves a hobby id against the male dictionary only, whatever the user's sex.
     */
    public static String getHobbyByKey(Context context, String key) {
        String interest = getNameFromAssets(context, key, "kvs_male.txt", "interset");
        return interest;
    }

    /**
     * Linear search of the male "xuexing" list for an entry whose id equals key. It returns ""
     * when the key is empty, not found or the JSON fails to parse.
     */
    public static String getBloodByID(Context context, String key) {
        try {
            JSONArray jsonArray = getJsonArray(context, "kvs_male.txt", "xuexing");
            int count = jsonArray.length();

            for(int i = 0; i < count; ++i) {
                JSONObject job = jsonArray.getJSONObject(i);
                String id = job.getString("id");
                if(!TextUtils.isEmpty(id) && id.equals(key)) {
                    return job.getString("name");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns the id-to-name pairs of the "character" list from the dictionary asset for the given
     * sex.
     */
    public static Map<String, String> getCharacterMap(Context context, boolean isMale) {
        return getMapFromAssets(context, isMale?"kvs_male.txt":"kvs_female.txt", "character");
    }

    /**
     * Resolves a character id to its name in the dictionary for the given sex, or "".
     */
    public static String getCharacterByKey(Context context, String key, boolean isMale) {
        String string = getNameFromAssets(context, key, isMale?"kvs_male.txt":"kvs_female.txt", "character");
        return string;
    }

    /**
     * Counts the "character" entries once and caches the count in characterDicLenth. Later calls
     * return the cached value even when isMale differs from the first call, and a failed parse
     * leaves 0, so the next call retries.
     */
    public static int getCharacterDicLenth(Context context, boolean isMale) {
        if(characterDicLenth == 0) {
            try {
                String json = getFromAssets(context, isMale?"kvs_male.txt":"kvs_female.txt");
                JSONObject jsonObject = new JSONObject(json);
                JSONArray character = (JSONArray)jsonObject.get("character");
                int count = character.length();
                characterDicLenth = count;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return characterDicLenth;
    }

    /**
     * Returns a freshly computed "interset" count on each call while interestDicLenth is 0. When
     * parsing fails, it returns the field itself.
     */
    public static int getInterestDicLenth(Context context, boolean isMale) {
        if(interestDicLenth == 0) {
            try {
                String json = getFromAssets(context, isMale?"kvs_male.txt":"kvs_female.txt");
                JSONObject jsonObject = new JSONObject(json);
                JSONArray interset = (JSONArray)jsonObject.get("interset");
                int count = interset.length();
                return count;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return interestDicLenth;
    }

    /**
     * Resolves a "meilibuwei" id to its name for the given sex, or "".
     */
    public static String getCharmByKey(Context context, String key, boolean isMale) {
        String meilibuwei = getNameFromAssets(context, key, isMale?"kvs_male.txt":"kvs_female.txt", "meilibuwei");
        return meilibuwei;
    }

    /**
     * Returns the id of the character entry at position index. An out-of-range index or a bad
     * asset is caught and gives "".
     */
    public static String getIdByIndex(Context context, int index, boolean isMale) {
        String index_id = "";

        try {
            String json = getFromAssets(context, isMale?"kvs_male.txt":"kvs_female.txt");
            JSONObject jsonObject = new JSONObject(json);
            JSONArray character = (JSONArray)jsonObject.get("character");
            JSONObject indexJson = (JSONObject)character.get(index);
            index_id = indexJson.getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return index_id;
    }

    /**
     * Fills question templates from the registQuestion asset with data about sample users, pairing
     * question i with user i. Each question gets an answer list from the male dictionary, chosen
     * by its tag, and its placeholder letters are replaced with the user's age or the current
     * province.
     */
    public static List<RegistQuestion> getRegistQuestion(Context context, List<User> users) {
        String interestString = getFromAssets(context, "registQuestion.txt");
        RegistQuestion.T t = (new com.google.gson.Gson()).fromJson(interestString, RegistQuestion.T.class);
        String kvs_maleString = getFromAssets(context, "kvs_male.txt");

        // Stops at the shorter of the two lists; extra questions keep their template text and no
        // user data.
        for(int i = 0; i < t.getQaList().size() && i < users.size(); ++i) {
            User user = users.get(i);
            Image image = user.getAvatar();
            // A user without an avatar leaves the question's avatar unset.
            if(image != null) {
                ((RegistQuestion)t.getQaList().get(i)).setAvatar(image.img_url);
            }

            ((RegistQuestion)t.getQaList().get(i)).setNick_name(user.getNick_name());
            ((RegistQuestion)t.getQaList().get(i)).setUser_name(user.getUser_name());
            ((RegistQuestion)t.getQaList().get(i)).setSex(user.getSex());
            List listAnswer;
            // Unknown tags fall through every branch and keep their template answers and text.
            if(((RegistQuestion)t.getQaList().get(i)).getTag().equals("profession")) {
                try {
                    JSONObject jsonObject = new JSONObject(kvs_maleString);
                    com.google.gson.Gson parser = new com.google.gson.Gson();
                    listAnswer = (List)parser.fromJson(jsonObject.get("work").toString(), (new RegistQuestionListToken1()).getType());
                    ((RegistQuestion)t.getQaList().get(i)).setListAnswer(listAnswer);
                    String string = ProvinceUtil.getCurrentProvince();
                    // A province name with neither the 省 nor the 市 suffix gets 人 appended;
                    // otherwise the suffix is swapped for 人. For example, "A省" becomes "A人", and a
                    // bare "A" also becomes "A人".
                    if(!string.contains("省") && !string.contains("市")) {
                        string = ((RegistQuestion)t.getQaList().get(i)).getQuestion().replace("x", string + "人");
                    } else {
                        string = ((RegistQuestion)t.getQaList().get(i)).getQuestion().replace("x", string.replace("市", "人").replace("省", "人"));
                    }

                    ((RegistQuestion)t.getQaList().get(i)).setQuestion(string);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(((RegistQuestion)t.getQaList().get(i)).getTag().equals("interest")) {
                try {
                    // The dictionary key is read exactly as the asset spells it, "interset".
                    JSONArray interestArray = (JSONArray)(new JSONObject(kvs_maleString)).get("interset");
                    com.google.gson.Gson parser = new com.google.gson.Gson();
                    listAnswer = (List)parser.fromJson(interestArray.toString(), (new RegistQuestionListToken2()).getType());
                    List listAnswers = new ArrayList();

                    // pick six random answers
                    for(int k = 0; k < 6; ++k) {
                        // Each pick is removed from the source list, so the six answers are
                        // distinct. The list needs at least six entries; otherwise get(0) on an
                        // empty list throws, and only JSONException is caught here.
                        int index = (int)(Math.random() * (double)listAnswer.size());
                        listAnswers.add(listAnswer.get(index));
                        listAnswer.remove(index);
                    }

                    ((RegistQuestion)t.getQaList().get(i)).setListAnswer(listAnswers);
                    // The user's age text replaces every "x" in the question.
                    String question = ((RegistQuestion)t.getQaList().get(i)).getQuestion().replace("x", user.getAge());
                    ((RegistQuestion)t.getQaList().get(i)).setQuestion(question);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(((RegistQuestion)t.getQaList().get(i)).getTag().equals("character")) {
                try {
                    JSONObject jsonObject = new JSONObject(kvs_maleString);
                    com.google.gson.Gson parser = new com.google.gson.Gson();
                    listAnswer = (List)parser.fromJson(jsonObject.get("character").toString(), (new RegistQuestionListToken3()).getType());
                    List listAnswers = new ArrayList();

                    // pick six random answers
                    for(int k = 0; k < 6; ++k) {
                        // Same distinct six-pick as the interest branch, this time drawn from the
                        // "character" list.
                        int index = (int)(Math.random() * (double)listAnswer.size());
                        listAnswers.add(listAnswer.get(index));
                        listAnswer.remove(index);
                    }

                    ((RegistQuestion)t.getQaList().get(i)).setListAnswer(listAnswers);
                    // Same suffix rule as the profession branch: a bare province name gets 人
                    // appended, and a 省 or 市 suffix is swapped for 人.
                    String string2 = ProvinceUtil.getCurrentProvince();
                    if(!string2.contains("省") && !string2.contains("市")) {
                        string2 = ((RegistQuestion)t.getQaList().get(i)).getQuestion().replace("x", string2 + "人");
                    } else {
                        string2 = ((RegistQuestion)t.getQaList().get(i)).getQuestion().replace("x", string2.replace("市", "人").replace("省", "人"));
                    }

                    ((RegistQuestion)t.getQaList().get(i)).setQuestion(string2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(((RegistQuestion)t.getQaList().get(i)).getTag().equals("marriage")) {
                try {
                    JSONObject jsonObject = new JSONObject(kvs_maleString);
                    com.google.gson.Gson parser = new com.google.gson.Gson();
                    // The marriage answers are the whole "hunyin" list, with no random subset.
                    listAnswer = (List)parser.fromJson(jsonObject.get("hunyin").toString(), (new RegistQuestionListToken4()).getType());
                    ((RegistQuestion)t.getQaList().get(i)).setListAnswer(listAnswer);
                    String question = ((RegistQuestion)t.getQaList().get(i)).getQuestion().replace("x", user.getAge());
                    ((RegistQuestion)t.getQaList().get(i)).setQuestion(question);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(((RegistQuestion)t.getQaList().get(i)).getTag().equals("education")) {
                try {
                    JSONObject jsonObject = new JSONObject(kvs_maleString);
                    com.google.gson.Gson parser = new com.google.gson.Gson();
                    listAnswer = (List)parser.fromJson(jsonObject.get("xueli").toString(), (new RegistQuestionListToken5()).getType());
                    ((RegistQuestion)t.getQaList().get(i)).setListAnswer(listAnswer);
                    // "y" is replaced by the age before "x" is replaced by the raw province name,
                    // with no suffix handling here.
                    String education = ((RegistQuestion)t.getQaList().get(i)).getQuestion().replace("y", user.getAge()).replace("x", ProvinceUtil.getCurrentProvince());
                    ((RegistQuestion)t.getQaList().get(i)).setQuestion(education);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Returns the same list object that was parsed from the asset, with its entries changed in
        // place.
        return t.getQaList();
    }

    /**
     * Resolves a "house" id from the male dictionary; "" when key is empty or "null", or not
     * found.
     */
    public static String gethouseByKey(Context context, String key) {
        String house = getNameFromAssets(context, key, "kvs_male.txt", "house");
        return house;
    }

    /**
     * Resolves a "parentsLiveWith" id from the male dictionary, or "".
     */
    public static String getParentsLiveWithByKey(Context context, String key) {
        String parentLiveWith = getNameFromAssets(context, key, "kvs_male.txt", "parentsLiveWith");
        return parentLiveWith;
    }

    /**
     * Resolves a "childStatus" id from the male dictionary, or "".
     */
    public static String getChildStatusByKey(Context context, String key) {
        String childStatus = getNameFromAssets(context, key, "kvs_male.txt", "childStatus");
        return childStatus;
    }

    /**
     * Resolves a "premaritalSex" id from the male dictionary, or "".
     */
    public static String getPremaritalSexByKey(Context context, String key) {
        String premaritalStatus = getNameFromAssets(context, key, "kvs_male.txt", "premaritalSex");
        return premaritalStatus;
    }

    /**
     * Resolves a "shouru" id from the male dictionary, or "".
     */
    public static String getIncomeByKey(Context context, String key) {
        String income = getNameFromAssets(context, key, "kvs_male.txt", "shouru");
        return income;
    }

    /**
     * Resolves a "xueli" id from the male dictionary, or "".
     */
    public static String getXueliByKey(Context context, String key) {
        String xueli = getNameFromAssets(context, key, "kvs_male.txt", "xueli");
        return xueli;
    }

    /**
     * Resolves a "yidilian" id from the male dictionary, or "".
     */
    public static String getYidilianByKey(Context context, String key) {
        String yidilian = getNameFromAssets(context, key, "kvs_male.txt", "yidilian");
        return yidilian;
    }

    /**
     * Resolves a "hunyin" id from the male dictionary, or "".
     */
    public static String getMarrigeByKey(Context context, String key) {
        String marrige = getNameFromAssets(context, key, "kvs_male.txt", "hunyin");
        return marrige;
    }

    /**
     * Resolves a "work" id from the male dictionary, or "".
     */
    public static String getProfessionByKey(Context context, String key) {
        String profession = getNameFromAssets(context, key, "kvs_male.txt", "work");
        return profession;
    }

    /**
     * Resolves a "like_sex" id from the dictionary for the given sex, or "".
     */
    public static String getLikesByKey(Context context, String key, boolean isMale) {
        String likesType = getNameFromAssets(context, key, isMale?"kvs_male.txt":"kvs_female.txt", "like_sex");
        return likesType;
    }

    /**
     * Reads a whole asset as one string. Any exception is caught and printed, and the text read up
     * to that point is returned, which is "" when the open itself fails.
     */
    public static String getFromAssets(Context context, String fileName) {
        String Result = "";

        try {
            InputStreamReader reader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(reader);
            String line = "";

            // Lines are joined with no separator, so the asset must still parse after its line
            // breaks are removed.
            while((line = bufReader.readLine()) != null) {
                Result = Result + line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Result;
    }

    /**
     * Parses the asset and returns the "name" of the first entry under tagName whose "id" equals
     * key. A key that is empty or the text "null" in any case skips the search, and every failure
     * path ends in "".
     */
    private static String getNameFromAssets(Context context, String key, String fileName, String tagName) {
        try {
            if(!isEmpty(key)) {
                String json = getFromAssets(context, fileName);
                JSONObject jsonObject = new JSONObject(json);
                JSONArray interset = (JSONArray)jsonObject.get(tagName);

                for(int i = 0; i < interset.length(); ++i) {
                    JSONObject obj = (JSONObject)interset.get(i);
                    if(key.equals(obj.getString("id"))) {
                        return obj.getString("name");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Builds id-to-name pairs from the tagName list. A repeated id keeps the last name seen, and a
     * failure mid-way returns the pairs added so far.
     */
    private static Map<String, String> getMapFromAssets(Context context, String fileName, String tagName) {
        HashMap<String, String> map = new HashMap();

        try {
            String json = getFromAssets(context, fileName);
            JSONObject jsonObject = new JSONObject(json);
            JSONArray interset = (JSONArray)jsonObject.get(tagName);

            for(int i = 0; i < interset.length(); ++i) {
                JSONObject obj = (JSONObject)interset.get(i);
                map.put(obj.getString("id"), obj.getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * Unlike the lookups above, this one lets JSONException reach the caller, including when
     * tagName is missing.
     */
    public static JSONArray getJsonArray(Context context, String fileName, String tagName) throws JSONException {
        String json = getFromAssets(context, fileName);
        JSONObject jsonObject = new JSONObject(json);
        JSONArray jsonArray = (JSONArray)jsonObject.get(tagName);
        return jsonArray;
    }

    /**
     * Loads the area tree through AreaLoader and delegates to the BaseArea overload. It returns ""
     * when provinceId is empty or loading throws.
     */
    public static String getAreaByID(Context context, String provinceId, String cityId, String areaId) {
        try {
            if(!TextUtils.isEmpty(provinceId)) {
                return getAreaByID(AreaLoader.loadArea(context), provinceId, cityId, areaId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Walks provinces, then cities, then areas by exact id, stopping at the first match on each
     * level; a city or area is only searched inside the matched parent.
     */
    public static String getAreaByID(BaseArea baseArea, String provinceId, String cityId, String areaId) {
        if(baseArea != null) {
            try {
                if(!TextUtils.isEmpty(provinceId)) {
                    String provinceName = "";
                    String cityName = "";
                    String areaName = "";

                    for(int i = 0; i < baseArea.provinces.size(); ++i) {
                        Province province = baseArea.provinces.get(i);
                        if(province.id.equals(provinceId)) {
                            provinceName = province.name;
                            if(!TextUtils.isEmpty(cityId)) {
                                for(int j = 0; j < province.cityList.size(); ++j) {
                                    City city = province.cityList.get(j);
                                    if(city.id.equals(cityId)) {
                                        cityName = city.name;
                                        if(!TextUtils.isEmpty(areaId)) {
                                            for(int k = 0; k < city.areaList.size(); ++k) {
                                                Area area = city.areaList.get(k);
                                                if(area.id.equals(areaId)) {
                                                    areaName = area.name;
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }

                    // The three names are always joined with two spaces, so missing parts leave
                    // gaps. A found province with no city id gives "Name  ", and an unknown
                    // province gives "  ", not "".
                    return provinceName + " " + cityName + " " + areaName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Parses the "area" asset with Gson and delegates to the BaseArea overload. It returns "" on
     * an empty provinceName or any failure.
     */
    public static String getAreaByName(Context context, String provinceName, String cityName, String areaName) {
        try {
            if(!TextUtils.isEmpty(provinceName)) {
                InputStream stream = context.getAssets().open("area", 0);
                // Only the first line of the asset is read, so the whole JSON must sit on one
                // line.
                String json = new BufferedReader(new InputStreamReader(stream)).readLine();
                return getAreaByName((BaseArea)(new com.google.gson.Gson()).fromJson(json, BaseArea.class), provinceName, cityName, areaName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Finds ids for place names by substring matching and returns them as "provinceId areaId
     * cityId".
     */
    public static String getAreaByName(BaseArea baseArea, String provinceName, String cityName, String areaName) {
        if(baseArea != null) {
            try {
                if(!TextUtils.isEmpty(provinceName)) {
                    String provinceId = "";
                    String cityId = "";
                    String areaId = "";

                    for(int i = 0; i < baseArea.provinces.size(); ++i) {
                        Province province = baseArea.provinces.get(i);
                        // Province and city match when either name contains the other, so "A"
                        // matches a stored "A Province" and the reverse. The first match in list
                        // order wins.
                        if(province.name.contains(provinceName) || provinceName.contains(province.name)) {
                            provinceId = province.id;
                            if(!TextUtils.isEmpty(cityName)) {
                                for(int j = 0; j < province.cityList.size(); ++j) {
                                    City city = province.cityList.get(j);
                                    Logger2.debugLog("Location********当前城市" + city.name, "///比较城市" + cityName);
                                    if(city.name.contains(cityName) || cityName.contains(city.name)) {
                                        cityId = city.id;
                                        if(!TextUtils.isEmpty(areaName)) {
                                            for(int k = 0; k < city.areaList.size(); ++k) {
                                                Area area = city.areaList.get(k);
                                                // Area names match one way only: the stored name
                                                // must contain areaName.
                                                if(area.name.contains(areaName)) {
                                                    areaId = area.id;
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }

                    // The order is province, area, city, not the order of the parameters; parts
                    // not found stay empty between the spaces.
                    return provinceId + " " + areaId + " " + cityId;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Parses the server JSON into a User and makes it the only stored user row. It then publishes
     * the user through DateApplication and copies its pay flag into AppPrefs.
     */
    public static void updateUser(String strObj) {
        User user = (new User()).parse(strObj);
        EntityDao userDao = new EntityDao(DateApplication.getUserSession(), User.class);
        // All existing rows are deleted before the insert, so the table holds one user at most
        // after this call.
        userDao.deleteAll();
        userDao.insert(user);
        Logger2.debugLog("setUserInfo", "index_6");
        DateApplication.setCurrentUser(user);
        // Reads the pay flag back through getCurrentUser, so this line must stay after
        // setCurrentUser.
        AppPrefs.setCurrentUserIsPay(DateApplication.getCurrentUser().isPay());
    }

    /**
     * Treats null, "" and the text "null" in any case as empty, but not a string of spaces.
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) || str.toLowerCase().equals("null");
    }

    /**
     * Adds two cases to isEmpty: whitespace-only text and "0" after trimming. For example, " NULL
     * " and " 0 " are empty here, but "00" is not.
     */
    public static boolean isEmptyOrZero(String str) {
        return TextUtils.isEmpty(str) || str.trim().toLowerCase().equals("null") || str.trim().toLowerCase().equals("0") || str.trim().equals("");
    }

    /**
     * A user can be greeted when no Greeted row with that user_name exists in the session
     * database.
     */
    public static boolean canGreet(String user_name) {
        EntityDao greetedDao = new EntityDao(DateApplication.getUserSession(), Greeted.class);
        Map map = new HashMap();
        map.put("user_name", user_name);
        List listGreeted = greetedDao.queryByFields(map);
        return listGreeted == null || listGreeted.size() <= 0;
    }

    /**
     * Greeting is used up once 200 or more Greeted rows are stored.
     */
    public static boolean isGreetExhaust() {
        EntityDao greetedDao = new EntityDao(DateApplication.getUserSession(), Greeted.class);
        List listGreeted = greetedDao.queryAll();
        return listGreeted != null && listGreeted.size() >= 200;
    }

    /**
     * Records a greeting and reports success when the insert result is positive.
     */
    public static boolean greetSuccess(String user_name) {
        EntityDao greetedDao = new EntityDao(DateApplication.getUserSession(), Greeted.class);
        Greeted greeted = new Greeted();
        greeted.user_name = user_name;
        return greetedDao.insert(greeted) > 0;
    }

    /**
     * Shows a short, centered toast built from a custom layout instead of text.
     */
    public static void greetToast(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_hello_toast, null);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(0);
        toast.setView(view);
        toast.show();
    }

    /**
     * Same centered short toast as greetToast, inflated through the activity's own inflater.
     */
    public static void transAlertToast(Activity activity) {
        Toast toast = new Toast(activity);
        toast.setView(activity.getLayoutInflater().inflate(R.layout.activity_trans_layout, null));
        toast.setDuration(0);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * True only when the external storage state equals "mounted".
     */
    public static boolean isExitsSdcard() {
        String status = Environment.getExternalStorageState();
        return !status.equals("mounted") ? false : true;
    }

    /**
     * Reports a tap within 500 ms of the last accepted tap as a double click. A double click does
     * not move lastClickTime, so the window is measured from the first tap.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A gap of zero or less, such as a clock set back, counts as a new tap and resets the
        // timestamp.
        if(0L < timeD && timeD < 500L) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * Same check as isFastDoubleClick with a 600 ms window, sharing the same lastClickTime.
     */
    public static boolean isFastDoubleRegisterClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if(0L < timeD && timeD < 600L) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * Hides the timestamp only when the message comes after lastTime by at most 300000 ms (five
     * minutes). For example, lastTime 1000 and msgTime "200000" give a gap of 199000, so the
     * result is false; an earlier or equal message returns true.
     */
    public static boolean shouldShowTimeStamp(long lastTime, String msgTime) {
        long dispTime = Long.parseLong(msgTime);
        return dispTime - lastTime > 0L && dispTime - lastTime <= 300000L?false:true;
    }

    /**
     * Returns only the two-digit day of the month, so the same day number in another month
     * compares equal to a stored value.
     */
    public static String getToday() {
        long time = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
        String temp = simpleDateFormat.format(Long.valueOf(time));
        Logger2.debugLog("CMethod中getToday返回的temp == ", temp + "");
        return temp;
    }

    /**
     * Current hour in 24-hour form, "00" to "23".
     */
    public static String getCurrentHour() {
        long time = System.currentTimeMillis();
        return new SimpleDateFormat("HH").format(Long.valueOf(time));
    }

    /**
     * Formats a millisecond string as "yyyy-MM-dd HH:mm" in the default time zone; non-numeric
     * input throws NumberFormatException.
     */
    public static String formatData(String time) {
        getToday();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time)));
    }

    /**
     * Shows the voice guide only when the guide day differs from today's day number, the account
     * sex is not "1", and the current user has an auto-reply media value. isSecondDay then
     * decides.
     */
    public static boolean shouldShowVoiceGuide(AccountEntity entity) {
        return !entity.getEnter_leter_day().equals(getToday()) && !entity.getUser_sex().equals("1") && DateApplication.getCurrentUser().getAuto_reply_media() != null?isSecondDay():false;
    }

    /**
     * A null entity returns false. Otherwise the dialog shows once per day number.
     */
    public static boolean shouldShowExitRecommendDialog(AccountEntity entity) {
        return entity != null && !entity.getExit_recommend_day().equals(getToday());
    }

    /**
     * Shows once per day number and only for accounts whose pay flag is "1"; the entity must not
     * be null.
     */
    public static boolean shouldFreeLetterDialog(AccountEntity entity) {
        return !entity.getFree_dialog_day().equals(getToday()) && entity.getUser_is_pay().equals("1");
    }

    /**
     * Turns the "Claim" token into a line break followed by an upload link.
     */
    public static String getClaimPhotoLinkedText(String text) {
        return text.replace("Claim", "<br><a href=\"claim\">点击上传照片</a>");
    }

    /**
     * Scores the signed-in user; a null current user scores 0.
     */
    public static int getCompleteness() {
        return getCompleteness(DateApplication.getCurrentUser());
    }

    /**
     * Sums points for filled profile fields, with a maximum of 100. The base and the character
     * points both depend on sex, so both sexes reach 20 with character filled. For example, a user
     * of sex other than "1" with only character and hobby filled scores 15 + 5 + 5 = 25.
     */
    public static int getCompleteness(User user) {
        int completeness;
        if(user != null) {
            if("1".equals(user.getSex())) {
                completeness = 10;
            } else {
                completeness = 15;
            }

            if(!isEmptyOrZero(user.getCharacter_list())) {
                if("1".equals(user.getSex())) {
                    completeness += 10;
                } else {
                    completeness += 5;
                }
            }

            if(!isEmptyOrZero(user.getHobby_list())) {
                completeness += 5;
            }

            if(!isEmptyOrZero(user.getUser_height())) {
                completeness += 3;
            }

            if(!isEmptyOrZero(user.getUser_weight())) {
                completeness += 2;
            }

            if(!isEmptyOrZero(user.getBlood_id())) {
                completeness += 5;
            }

            if(!isEmptyOrZero(user.getEducation_id())) {
                completeness += 5;
            }

            if(!isEmptyOrZero(user.getProfession_id())) {
                completeness += 5;
            }

            if(!isEmptyOrZero(user.getSalary_id())) {
                completeness += 5;
            }

            if(!isEmptyOrZero(user.getCharm_id())) {
                completeness += 5;
            }

            if(!isEmptyOrZero(user.getMarry_id())) {
                completeness += 5;
            }

            if(!isEmptyOrZero(user.getHave_house_id())) {
                completeness += 5;
            }

            if(!isEmptyOrZero(user.getWill_distance_love_id())) {
                completeness += 5;
            }

            if(!isEmptyOrZero(user.getType_of_like_id())) {
                completeness += 5;
            }

            if(!isEmptyOrZero(user.getWill_intimate_behavior_id())) {
                completeness += 5;
            }

            if(!isEmptyOrZero(user.getWill_live_parent_id())) {
                completeness += 5;
            }

            if(!isEmptyOrZero(user.getWill_have_baby_id())) {
                completeness += 5;
            }

            // The monologue adds 10 only when its status is exactly "1".
            if("1".equals(user.getMonologue_status())) {
                completeness += 10;
            }
        } else {
            completeness = 0;
        }

        return completeness;
    }

    /**
     * Describes the wanted partner from the user's age and height ranges. Unset bounds are taken
     * from the signed-in user: age bounds from their age, height bounds from their sex.
     */
    public static String getConditionDescribe(Activity activity, User user) {
        String ta_height_max = user.getTa_height_max();
        String ta_height_min = user.getTa_height_min();
        String ta_age_max = user.getTa_age_max();
        String ta_age_min = user.getTa_age_min();
        user.getTa_province_id();
        user.getTa_lower_salary_id();
        if(isEmptyOrZero(ta_age_max)) {
            // The defaults come from the current user's age, not from the user argument. For
            // example, age "28" gives a range of 25 to 35. A non-numeric age throws
            // NumberFormatException.
            ta_age_max = "" + (Integer.parseInt(DateApplication.getCurrentUser().getAge()) + 7);
        }

        if(isEmptyOrZero(ta_age_min)) {
            ta_age_min = "" + (Integer.parseInt(DateApplication.getCurrentUser().getAge()) - 3);
        }

        if(isEmptyOrZero(ta_height_max)) {
            if(DateApplication.getCurrentUser().getSex().equals("1")) {
                ta_height_max = "200";
            } else {
                ta_height_max = "180";
            }
        }

        if(isEmptyOrZero(ta_height_min)) {
            if(DateApplication.getCurrentUser().getSex().equals("1")) {
                ta_height_min = "160";
            } else {
                ta_height_min = "150";
            }
        }

        String describe;
        // Equal bounds are stated as a single value; different bounds are stated as a range.
        if(ta_age_max.equals(ta_age_min)) {
            describe = "我想找" + ta_age_max + "岁";
        } else {
            describe = "我想找年龄范围在" + ta_age_min + "~" + ta_age_max + "岁";
        }

        if(ta_height_max.equals(ta_height_min)) {
            describe = describe + " 身高" + ta_height_max + "cm";
        } else {
            describe = describe + " 身高" + ta_height_min + "-" + ta_height_max + "cm";
        }

        return describe + "的异性";
    }

    /**
     * Picks the sign from dayArr. For example, March 20 gives 20 < dayArr[2] = 21, so the result
     * is constellationArr[2], while March 21 gives constellationArr[3]. The month must be 1 to 12.
     */
    public static String getConstellation(int month, int day) {
        return day < dayArr[month - 1] ? constellationArr[month - 1] : constellationArr[month];
    }

    /**
     * Expects a dash-separated date whose second and third parts are the numeric month and day.
     */
    public static String getConstellation(String birthDay) {
        String[] sts = birthDay.split("-");
        return getConstellation(Integer.parseInt(sts[1]), Integer.parseInt(sts[2]));
    }

    /**
     * Opens the disturbance settings screen with a plain startActivity.
     */
    public static void leaveToDisturbanceSetting(Context context) {
        Intent intent = new Intent(context, DisturbanceSettingActivity.class);
        context.startActivity(intent);
    }

    public static void leaveToDayRcommend(Context context) {
        Intent intent = new Intent(context, DayLoveActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uses request code 1023, the same code as leaveToPhoneAnthen, so onActivityResult cannot tell
     * the two apart by code alone.
     */
    public static void leaveToInforPerfect(Activity activity) {
        Intent intent = new Intent(activity, NewMyInfoActivity.class);
        activity.startActivityForResult(intent, 1023);
    }

    public static void leaveToPhoneAnthen(Activity activity) {
        Intent intent = new Intent(activity, PhoneAuthActivity.class);
        activity.startActivityForResult(intent, 1023);
    }

    /**
     * Opens identity verification without waiting for a result.
     */
    public static void leaveToIDAnthen(Context context) {
        Intent intent = new Intent(context, IdentityAuthActivity.class);
        context.startActivity(intent);
    }

    /**
     * Appends an empty token, a key made of platform, client type, channel, version code and
     * version name joined by underscores, and the user name. The url must already carry a query
     * string, since the first appended separator is "&".
     */
    public static void leaveToZFBBuyWebActivity(String url, Activity activity) {
        StringBuffer sb = new StringBuffer();
        sb.append(AppInfo.getInstance().getPlatform()).append("_").append(AppInfo.getInstance().getClientType()).append("_").append(AppInfo.getInstance().getChannel()).append("_").append(AppInfo.getInstance().getVersionCode()).append("_").append(AppInfo.getInstance().getVersionName());
        Intent intent = new Intent(activity, PayHomeActivity.class);
        intent.putExtra("url", url + "&token=&key=" + sb.toString() + "&user_name=" + DateApplication.getCurrentUser().getUser_name());
        activity.startActivityForResult(intent, 1020);
    }

    /**
     * All the buy-page helpers use request code 1020.
     */
    public static void leaveToBuyWebActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, PayHomeActivity.class);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, 1020);
    }

    /**
     * Starts the given intent as is, with the shared buy request code.
     */
    public static void leaveToBuyWebActivity(Activity activity, Intent intent) {
        activity.startActivityForResult(intent, 1020);
    }

    /**
     * Opens the pay page at the URL from PayUrls.getInterceptUrl().
     */
    public static void leaveToBuyWebActivity(Activity activity) {
        Intent intent = new Intent(activity, PayHomeActivity.class);
        intent.putExtra("url", PayUrls.getInterceptUrl());
        activity.startActivityForResult(intent, 1020);
    }

    /**
     * Returns false on the user's creation date and true on any other date. A missing or
     * unparsable creation time also gives false.
     */
    public static boolean isSecondDay() {
        long time_begin = 0L;
        long time_new = 0L;
        long minuteH = 3600000L;
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String user_create_time = DateApplication.getCurrentUser().getCreate_time();
        boolean isSecondDay = true;

        try {
            // The creation time must look like "yyyy-MM-dd HH:mm:ss"; only the date before the
            // space is used, set to midnight.
            String dayStart = user_create_time.split(" ")[0] + " 00:00:00";
            time_begin = date.parse(dayStart).getTime();
            time_new = System.currentTimeMillis();
            String[] new_time = date.format(Long.valueOf(time_new)).split(" ");
            Logger2.debugLog(new_time[0] + "<*****>" + user_create_time.split(" ")[0]);
            // Only a same-date match is checked further; within one date the gap from that
            // midnight stays below 24 hours.
            if(new_time[0].equals(user_create_time.split(" ")[0])) {
                long hours = (time_new - time_begin) / minuteH;
                if(hours < 24L) {
                    isSecondDay = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isSecondDay = false;
        }

        return isSecondDay;
    }

    /**
     * Returns true when victimeTime is 0 or less. Otherwise it is true only when victimeTime falls
     * before local midnight of the day containing lastRegTime; a victimeTime at or after that
     * midnight gives false.
     */
    public static boolean isSecondDay(long lastRegTime, long victimeTime) {
        boolean isSecondDay = true;
        if(victimeTime > 0L) {
            try {
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String day = dayFormat.format(Long.valueOf(lastRegTime));
                long newTime = date.parse(day + " 00:00:00").getTime();
                long delta = newTime - victimeTime;
                if(delta > 0L) {
                    isSecondDay = true;
                } else {
                    isSecondDay = false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                Logger2.debugLog("@#########@------>" + e.getMessage());
                isSecondDay = false;
            }
        }

        return isSecondDay;
    }

    /**
     * Ignores the context and returns the channel held by AppInfo.
     */
    public static String getUmengChannelId(Context context) {
        return AppInfo.getInstance().getChannel();
    }

    /**
     * Asks the launcher, through its install-shortcut broadcast, for a home icon that starts
     * MainActivity. The "duplicate" extra set to false asks it not to add a second copy.
     */
    public static void createShortcut(Context context) {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra("android.intent.extra.shortcut.NAME", context.getString(R.string.app_name));
        shortcut.putExtra("duplicate", false);
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setClass(context, MainActivity.class);
        shortcut.putExtra("android.intent.extra.shortcut.INTENT", intent);
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context, R.mipmap.ic_launcher);
        shortcut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconRes);
        context.sendBroadcast(shortcut);
    }

    /**
     * Queries the launcher's favorites provider for an entry titled with the app name. A null
     * cursor or no rows gives false.
     */
    public static boolean isExistShortCut(Context context) {
        Uri uri = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"title", "iconResource"}, "title=?", new String[]{context.getString(R.string.app_name)}, null);
        return cursor != null && cursor.getCount() > 0;
    }

    // The channel is taken from the name of a META-INF marker entry in the APK.
    public static String getChannel(Context context) {
        String str = context.getApplicationInfo().sourceDir;
        String umeng_channel = "date_channel_";
        String channel = "";
        ZipFile zipfile = null;

        try {
            zipfile = new ZipFile(str);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();

            while(entries.hasMoreElements()) {
                String entryName = ((ZipEntry)entries.nextElement()).getName();
                // Only the first entry with the prefix is used. For example,
                // "META-INF/date_channel_abc" gives "abc", and a suffix of "0" or "null" gives "".
                if(entryName.startsWith("META-INF/" + umeng_channel)) {
                    channel = entryName.substring("META-INF/".length() + umeng_channel.length());
                    if(isEmptyOrZero(channel)) {
                        channel = "";
                    } else {
                        channel = channel.trim();
                    }
                    break;
                }
            }
        } catch (IOException e) {
            // A failure to open or read the APK returns ""; the finally block still closes the
            // file.
            e.printStackTrace();
            return "";
        } finally {
            if(zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return channel;
    }

    /**
     * Runs the channel lookup on the shared executor through ChannelCallbackTask and returns at
     * once.
     */
    public static void getChannel(Context context, SingleValueListener<String> listener) {
        Executor executor = ThreadPoolHolder.getExecutor();
        executor.execute(new ChannelCallbackTask(listener, context));
    }

    /**
     * Queues the answer upload and opens HomeActivity straight away, without waiting for the
     * upload to finish.
     */
    public static void RegisterToHome(Context context, RegistModel registModel) {
        ThreadPoolHolder.getExecutor().execute(new RegistAnswerThread(registModel, context));
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("from_tag", "start_tag_regist");
        context.startActivity(intent);
    }

    /**
     * Compares Build.BRAND, lowercased, with a fixed brand string.
     */
    public static boolean isXiaoMi() {
        return Build.BRAND.toLowerCase().equals("xiaomi");
    }

    /**
     * Skips empty, "null" and "0" input; otherwise saves the images on a new plain thread.
     */
    public static void updateImage(String imgUrlArray) {
        if(!isEmptyOrZero(imgUrlArray)) {
            SaveImageTask imgTask = new SaveImageTask(imgUrlArray);
            (new Thread(imgTask)).start();
        }

    }

    /**
     * Returns null when obj is null, when id is empty or "null", or when the key is absent,
     * instead of letting getString throw.
     */
    public static String getString(JSONObject obj, String id) throws JSONException {
        if(obj != null && !isEmpty(id) && obj.has(id)) {
            return obj.getString(id);
        } else {
            return null;
        }
    }

    /**
     * Sends an ordered broadcast with a fixed custom action and no permission requirement.
     */
    public static void broadcast(Context context) {
        Logger2.debugLog("进入的是tellAppGetMessageOK里面的broadcast", "***********************yyy");
        Intent intent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        context.sendOrderedBroadcast(intent, (String)null);
    }

    /**
     * Writes a local status message into the signed-in user's message database, then calls
     * broadcast(). The database is chosen by user name, so a current user must be set.
     */
    public static void sendNotice(Context context) {
        MainDbHelper dbHelper = new MainDbHelper(DateApplication.getCurrentUser().getUser_name());
        Message message = MessageFactory.getInstance().newMessageWithStatus("3", DateApplication.getCurrentUser().getUser_name(), "上传照片成功,请等待审核,客服将在18小时内审核完毕", "5", "1");
        EntityDao messageDao = new EntityDao(dbHelper, Message.class);
        messageDao.insert(message);
        broadcast(context);
    }

    /**
     * Turns one server message into a Message with a fresh local id. message_type must be present,
     * because it is compared with equals below.
     */
    public static Message parseMessage(JSONObject object, String userName) throws JSONException {
        Message message = new Message();
        message.msg_id = MessageFactory.getInstance().generateMsgId();
        message.from_user = getString(object, "from_user");
        message.to_user = getString(object, "to_user");
        message.content = getString(object, "content");
        message.content_type = getString(object, "content_type");
        message.message_type = getString(object, "message_type");
        message.audio_time = getString(object, "audio_time");
        message.action = getString(object, "action");
        // Type "2" messages get status "2"; all others get "5".
        if(message.message_type.equals("2")) {
            message.message_status = "2";
        } else {
            message.message_status = "5";
        }

        try {
            // An unparsable create_time is caught and printed, leaving create_time at its default.
            message.create_time = getTimeMillion(getString(object, "create_time")) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        // send_type "2" swaps sender and receiver, so the fields are read from the other side of
        // the conversation.
        if("2".equals(getString(object, "send_type"))) {
            String from = message.from_user;
            message.from_user = message.to_user;
            message.to_user = from;
        }

        // The sender check uses the fields after any swap above. A type "2" message whose sender
        // is userName becomes type "97".
        if(message.message_type.equals("2")) {
            if(message.from_user.equals(userName)) {
                message.message_type = "97";
            }
        } else if(message.getContentType() == 3) {
            message.content = CryptoUtils.xorTransform(message.content);
        }

        return message;
    }

    /**
     * Sends {"action", "other_name"} to the follow endpoint through the shared RequestManager. A
     * JSON build failure is only printed, and no listener is called.
     */
    public static void doCare(String action, String otherName, ResponseListener listener, Response.ErrorListener errorListener, Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", action);
            jsonObject.put("other_name", otherName);
            ApiRequest request = new ApiRequest(context, "http://ap.example/user/follow", jsonObject, listener, errorListener);
            RequestManager.getInstance().addRequest(request, context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests page 1 of the history with otherName. A JSON build failure is reported through
     * listener.onError with the endpoint and an error text.
     */
    public static void getMessageHistory(Activity activity, String toUserName, ResponseListener listener) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("other_name", toUserName);
            jsonObject.put("page_num", 1);
            ApiRequest requestPostBean = new ApiRequest(activity, "http://ap.example/message/get_history_message_list", jsonObject, listener, new HistoryErrorListener(listener));
            RequestManager.getInstance().addRequest(requestPostBean, activity);
        } catch (JSONException e) {
            // onError itself declares JSONException, so the error report needs its own catch.
            try {
                listener.onError("http://ap.example/message/get_history_message_list", "解析错误");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            e.printStackTrace();
        }
    }

    /**
     * Names the cache file by the MD5 of the network path plus ".amr", so the same URL always maps
     * to the same local file.
     */
    public static String getNetfilePath(Context context, String filenetPath) {
        String filename = CryptoUtils.md5(filenetPath);
        return CachePathUtil.getCachePath(context) + filename + suffixes;
    }

    /**
     * Sends a two-item list with an empty Image first and the avatar second, and opens the viewer
     * at position 1, the avatar.
     */
    public static void showHeadPhoto(User user, Activity activity) {
        ArrayList imgs = new ArrayList();
        imgs.add(new Image());
        imgs.add(user.getAvatar());
        Intent intent = new Intent(activity, BigPicActivity.class);
        intent.putExtra("url_list", imgs);
        intent.putExtra("position", 1);
        intent.putExtra("HorPhotoType", "HorPhotoTypeMe");
        activity.startActivityForResult(intent, 1019);
    }

    /**
     * Packs another user's basic profile for PersonInfoActivity from a Relation; the Relation must
     * have an avatar, since it is dereferenced without a check.
     */
    public static Intent packOtherProfileIntent(Context context, Relation relation, String source, boolean flag) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra(ExtraKeys.otherNameKey, relation.getUser_name());
        intent.putExtra("nick_name", relation.getNick_name());
        intent.putExtra("age", relation.getAge());
        intent.putExtra("height", relation.getUser_height());
        intent.putExtra(ExtraKeys.avatarKey, relation.getAvatar().getImg_url());
        intent.putExtra(ExtraKeys.oneLevelToOtherKey, flag);
        intent.putExtra(ExtraKeys.otherProfileOriginKey, source);
        // The extra key contains a trailing space, and so does the same extra in the two packers
        // below, so the reading side must use the exact same string.
        intent.putExtra("province_id ", relation.getProvince_id());
        Logger2.debugLog("Dev********otherProfile--Relation", "获取用户的省份id" + relation.getProvince_id());
        return intent;
    }

    /**
     * Same extras as the Relation version plus "income". A missing avatar is sent as "".
     */
    public static Intent packOtherProfileIntent(Context context, User user, String source, boolean flag) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra(ExtraKeys.otherNameKey, user.getUser_name());
        intent.putExtra("nick_name", user.getNick_name());
        intent.putExtra("age", user.getAge());
        intent.putExtra("height", user.getUser_height());
        intent.putExtra(ExtraKeys.avatarKey, user.getAvatar() != null ? user.getAvatar().getImg_url() : "");
        intent.putExtra(ExtraKeys.oneLevelToOtherKey, flag);
        intent.putExtra(ExtraKeys.otherProfileOriginKey, source);
        intent.putExtra("income", user.getSalary_id());
        intent.putExtra("province_id ", user.getProvince_id());
        Logger2.debugLog("Dev********otherProfile--User", "获取用户的省份id" + user.getProvince_id());
        return intent;
    }

    /**
     * Here the avatar getter already returns the value that is put in the extra.
     */
    public static Intent packOtherSeeMeIntent(Context context, OtherSeeMe me, String source, boolean flag) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra(ExtraKeys.otherNameKey, me.getUser_name());
        intent.putExtra("nick_name", me.getNick_name());
        intent.putExtra("age", me.getAge());
        intent.putExtra("height", me.getUser_height());
        intent.putExtra(ExtraKeys.avatarKey, me.getAvatar());
        intent.putExtra(ExtraKeys.oneLevelToOtherKey, flag);
        intent.putExtra(ExtraKeys.otherProfileOriginKey, source);
        intent.putExtra("province_id ", me.getProvince_id());
        Logger2.debugLog("Dev********otherSeeMe--User", "获取用户的省份id" + me.getProvince_id());
        return intent;
    }

    /**
     * Takes the first dash-separated part as the year. For example, 1990 gives (1990 - 4) % 12 =
     * 6, so the result is Animals[6].
     */
    public static String getZodiacByBirthDay(String birthDay) {
        String[] sts = birthDay.split("-");
        int index = (Integer.parseInt(sts[0]) - 4) % 12;
        return Animals[index];
    }

    /**
     * Weekday from a Zeller-style sum; January and February count as months 13 and 14 of the
     * previous year. The result 0 to 6 selects a weekday name, with 0 for Sunday.
     */
    public static String getDayOfWeek(int year, int month, int day) {
        if(month < 3) {
            month += 12;
            --year;
        }
        // displayTime passes a two-digit year here. For example, 24-01-01 becomes month 13 of year
        // 23: 23 + 5 + 0 - 0 + 36 + 1 - 1 = 64, and 64 % 7 = 1, which is Monday.
        int dayOfWeek = year + year / 4 + year / 400 - year / 100 * 2 + 26 * (month + 1) / 10 + day - 1;
        if(dayOfWeek < 0) {
            dayOfWeek += 7;
        } else {
            dayOfWeek %= 7;
        }
        return dayOfWeek == 6?"星期六":(dayOfWeek == 0?"星期日":(dayOfWeek == 1?"星期一":(dayOfWeek == 2?"星期二":(dayOfWeek == 3?"星期三":(dayOfWeek == 4?"星期四":dayOfWeek == 5?"星期五":"")))));
    }

    /**
     * Formats a millisecond time for chat lists in four bands, measured from local midnight at the
     * start of today. A negative time gives "" and a parse failure gives null.
     */
    public static String displayTime(String time) {
        String today = null;
        // Non-numeric input throws NumberFormatException before any band check.
        Long tmp = Long.parseLong(time);
        if(tmp < 0L) {
            today = "";
            return today;
        } else {
            SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            today = pattern.format(Long.valueOf(System.currentTimeMillis()));
            String todayStart = today.split(" ")[0] + " 00:00:00";

            try {
                long todayStartTime = pattern.parse(todayStart).getTime();
                // todayStartTime is local midnight at the start of today. periodTime is how far
                // tmp lies before that boundary; zero or negative means it lies on or after it.
                long periodTime = todayStartTime - tmp;
                long tmpTime = periodTime / 1000L;
                // Any time from today's midnight onward, including future times, shows only as
                // "HH:mm". The integer division also puts times less than a second before midnight
                // here.
                if(tmpTime <= 0L) {
                    today = (new SimpleDateFormat("HH:mm")).format(tmp);
                    return today;
                }

                // Up to 86400 seconds before midnight shows as yesterday plus the time. For
                // example, 23:00 the previous day gives 3600.
                if(tmpTime > 0L && tmpTime <= 86400L) {
                    today = "昨天" + (new SimpleDateFormat("HH:mm")).format(tmp);
                    return today;
                }

                // From one to seven days before midnight, the weekday name is shown before the
                // time. For example, 259200 seconds, three days, lands here.
                if(tmpTime > 86400L && tmpTime <= 604800L) {
                    SimpleDateFormat day = new SimpleDateFormat("yy-MM-dd");
                    SimpleDateFormat time1 = new SimpleDateFormat("HH:mm");
                    // The "yy" pattern supplies the two-digit year that getDayOfWeek expects.
                    String[] date_s = day.format(tmp).split("-");
                    today = time1.format(tmp);
                    today = getDayOfWeek(Integer.parseInt(date_s[0]), Integer.parseInt(date_s[1]), Integer.parseInt(date_s[2])) + today;
                    return today;
                }

                // Anything older than seven days before midnight shows the full date and minute.
                today = (new SimpleDateFormat("yyyy-MM-dd HH:mm")).format(tmp);
            } catch (ParseException e) {
                e.printStackTrace();
                today = null;
            }

            return today;
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone; other formats throw ParseException.
     */
    public static long getTimeMillion(String data) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = dateFormat.parse(data);
        return date.getTime();
    }

    public static FramePoint[] getFramePoint(double lat, double lng, double distance) {
        return new FramePoint[2];
    }

    /**
     * Inverse of dp2px, with the same +0.5 rounding. For example, 21 px at density 2.0 gives 10.5
     * + 0.5 = 11.
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(pxValue / scale + 0.5F);
    }

    /**
     * Hands the pushed content and the current HomeActivity to a new PushNotifyThread and returns
     * without waiting.
     */
    public static void tellAppGetMessageOK(Context context, String content) {
        final HomeActivity mainActivity = DateApplication.getHomeActivity();
        PushNotifyThread thread = new PushNotifyThread(mainActivity, context, content);
        thread.start();
    }

    /**
     * Pulls at most once per 10 seconds. The timestamp is updated before the pull starts, so a
     * failed pull still blocks retries for that window.
     */
    public static void pullMessage(Context context) {
        long currTime = System.currentTimeMillis();
        if(currTime - lastPullMessage > 10000L) {
            lastPullMessage = currTime;
            MessageHelper mHelper = new MessageHelper(context, new PushMessageListener(context));
            mHelper.pullMessages();
        }

    }

    /**
     * Finds this app's ":remote" process and sends it kill -9 through Runtime.exec. Nothing
     * happens when no such process is listed.
     */
    public static void killBaiduProcess(Context context) {
        String pcttedProcessName = "net.tellefen.qs:remote";
        String pidOfRemote = getPidByProcessName(context, pcttedProcessName);
        if(!isEmptyOrZero(pidOfRemote)) {
            String command = "kill -9 " + pidOfRemote;

            try {
                Runtime.getRuntime().exec(command);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the pid as text for the first running process with that exact name, or null when
     * none matches.
     */
    public static String getPidByProcessName(Context context, String processName) {
        ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List appProcessList = mActivityManager.getRunningAppProcesses();
        Iterator iterator = appProcessList.iterator();

        while(iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo)iterator.next();

            try {
                if(processName.equals(appProcess.processName)) {
                    int pid = appProcess.pid;
                    return pid + "";
                }
            } catch (Exception e) {
                // skip processes that cannot be read
            }
        }

        return null;
    }

    /**
     * Returns the process name whose pid equals the current process pid, or null when it is not
     * listed.
     */
    public static String getAppNameByPid(Context context) {
        ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List appProcessList = mActivityManager.getRunningAppProcesses();
        Iterator iterator = appProcessList.iterator();

        while(iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo)iterator.next();

            try {
                if(appProcess.pid == android.os.Process.myPid()) {
                    return appProcess.processName;
                }
            } catch (Exception e) {
                // skip processes that cannot be read
            }
        }

        return null;
    }

    /**
     * True when any network reported by getAllNetworkInfo is in CONNECTED state; a null array
     * counts as none.
     */
    public static boolean isNet(Context context) {
        boolean result = false;
        ConnectivityManager connect = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = connect.getAllNetworkInfo();
        int nLength = 0;
        if(networks != null) {
            nLength = networks.length;
        }

        for(int i = 0; i < nLength; ++i) {
            if(networks[i].getState() == NetworkInfo.State.CONNECTED) {
                result = true;
                break;
            }
        }

        return result;
    }

    public static void recordSendGreetError(Context context, int entrance, String err) {
        HashMap map = new HashMap();
        map.put("entrance", String.valueOf(entrance));
        if(!isEmptyOrZero(err)) {
            map.put("err", err);
        }

        MobclickAgent.onEvent(context, "error_send_greet", map);
    }

    public static void recordSendMsgError(Context context, int entrance) {
        recordSendMsgError(context, entrance, (String)null);
    }

    public static void recordSendMsgError(Context context, int entrance, String err) {
        recordSendMsgError(context, String.valueOf(entrance), err);
    }

    public static void recordSendMsgError(Context context, String entrance, String err) {
        HashMap map = new HashMap();
        map.put("type", entrance);
        if(!isEmptyOrZero(err)) {
            map.put("err", err);
        }

        MobclickAgent.onEvent(context, "error_send_msg", map);
    }

    /**
     * Checks only the active network. A missing ConnectivityManager, no active network, or any
     * exception gives false.
     */
    public static boolean isNetWorkEnable(Context context) {
        boolean netState;
        try {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(cm == null) {
                netState = false;
                return netState;
            }

            NetworkInfo info = cm.getActiveNetworkInfo();
            if(info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Maps the network class to a label: Wi-Fi, none, unknown, 2G, 3G or 4G. Values outside the
     * switch also read as unknown.
     */
    public static String getCurrentNetworkType(Context context) {
        int networkClass = getNetworkClass(context);
        String type = "未知";
        switch(networkClass) {
            case -101:
                type = "Wi-Fi";
                break;
            case -1:
                type = "无";
                break;
            case 0:
                type = "未知";
                break;
            case 1:
                type = "2G";
                break;
            case 2:
                type = "3G";
                break;
            case 3:
                type = "4G";
                break;
            default:
                type = "未知";
        }

        return type;
    }

    /**
     * Resolves the active connection to a class: an unavailable or disconnected network gives
     * UNAVAILABLE, and a Wi-Fi connection gives the WIFI sentinel.
     */
    private static int getNetworkClass(Context context) {
        int networkType;
        try {
            NetworkInfo network = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if(network == null || !network.isAvailable() || !network.isConnected()) {
                networkType = NETWORK_TYPE_UNAVAILABLE;
            } else {
                int type = network.getType();
                // Connection type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE. Mobile
                // asks TelephonyManager for the radio type, and other types count as unknown.
                if(type == 1) {
                    networkType = NETWORK_TYPE_WIFI;
                } else if(type == 0) {
                    networkType = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
                } else {
                    networkType = NETWORK_TYPE_UNKNOWN;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            networkType = NETWORK_TYPE_UNKNOWN;
        }

        return getNetworkClassByType(networkType);
    }

    /**
     * Groups radio codes into classes. For example, LTE (13) maps to class 3, which
     * getCurrentNetworkType shows as 4G. Any code not listed, including newer radio types, maps to
     * unknown.
     */
    private static int getNetworkClassByType(int networkType) {
        switch(networkType) {
            case NETWORK_TYPE_WIFI:
                return NETWORK_CLASS_WIFI;
            case NETWORK_TYPE_UNAVAILABLE:
                return NETWORK_CLASS_UNAVAILABLE;
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_IDEN:
                return NETWORK_CLASS_2_G;
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                return NETWORK_CLASS_3_G;
            case NETWORK_TYPE_LTE:
                return NETWORK_CLASS_4_G;
            default:
                return NETWORK_CLASS_UNKNOWN;
        }
    }

    /**
     * Calls PowerManager.isScreenOn through reflection, and returns false when the lookup or the
     * call fails.
     */
    public static boolean isScreenOn(Context context) {
        boolean isOn = false;

        try {
            Method method = PowerManager.class.getMethod("isScreenOn", new Class[0]);
            isOn = ((Boolean)method.invoke((PowerManager)context.getSystemService(Context.POWER_SERVICE), new Object[0])).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOn;
    }

    /**
     * True when msgTime is at or after the start of the current UTC epoch day.
     */
    public static boolean isOneDay(long msgTime) {
        long currTime = System.currentTimeMillis();
        // currTime - currTime % 86400000 is the UTC day boundary. For example, with now at
        // 129600000 the boundary is 86400000, so msgTime 90000000 gives -3600, which is true. A
        // msgTime under a second before the boundary also gives 0 and counts as true.
        return (currTime - currTime % 86400000L - msgTime) / 1000L <= 0L;
    }

    // Picks the re-engagement push type for the current time; 0 when none applies.
    public static int judgePullBack(AccountEntity entity) {
        int times = 0;
        String user_create_time = entity.getUser_create_time();
        Logger2.debugLog("judgePullBack" + user_create_time);
        // The account creation time must be "yyyy-MM-dd HH:mm:ss"; a parse failure, or any other
        // exception in this method, returns 0.
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long time_begin = date.parse(user_create_time).getTime();
            long time_new = System.currentTimeMillis();
            // Whole 24-hour periods since the creation instant, not calendar days. For example,
            // two days and 23 hours gives 2.
            long gapDay = (time_new - time_begin) / 1000 / 3600 / 24;
            SimpleDateFormat gapTIme = new SimpleDateFormat("HH:mm");
            String string_current_time = gapTIme.format(time_new);
            String[] timStr = string_current_time.split(":");
            Logger2.debugLog("/*/*/*/*/*/*/*/*/*/*/*/timStr" + timStr[0] + "===" + timStr[1]);
            int current_time_hours = Integer.parseInt(timStr[0]);
            int current_time_minute = Integer.parseInt(timStr[1]);
            // The message branch runs only when the unread count is exactly "0". It can return 19
            // or 20; otherwise it falls through to the day-based checks.
            if (entity.getMsg_unread_count().equals("0")) {
                // First stage: runs when the first-add day number differs from today's. Its timing
                // comes from the last message time, given in milliseconds.
                if (!getToday().equals(entity.getMsg_empty_one_add_day())) {
                    Logger2.debugLog("/*/*/********************", "私信追加1的策略");
                    String lastEmptyTiem = entity.getLast_msg_time();
                    Logger2.errorLog("lastEmptyTiem:" + lastEmptyTiem);
                    SimpleDateFormat gapTImeAdd = new SimpleDateFormat("HH:mm");
                    String string_add = gapTImeAdd.format(Long.parseLong(lastEmptyTiem));
                    String add_arr[] = string_add.split(":");
                    Logger2.errorLog("lastEmptyTiem add_arr:" + add_arr[0] + "---" + add_arr[1]);
                    // Only the hour texts are compared, so the same hour on another day counts as
                    // the same hour.
                    if (!timStr[0].equals(add_arr[0])) {
                        return 19;
                    } else {
                        // Within the same hour, more than 29 minutes later returns 19. For
                        // example, 14:40 against 14:05 gives 35 and returns 19, while 14:20 gives
                        // 15 and falls through.
                        int time_sub = current_time_minute - Integer.parseInt(add_arr[1]);
                        if (time_sub > 29)
                            return 19;
                        else
                            times = 0;
                    }
                } else {
                    Logger2.debugLog("/********************", "私信追加2的策略");
                    // Second stage: runs only on a day whose number differs from the stored
                    // second-add day.
                    if (!entity.getMsg_empty_two_add_day().equals(getToday())) {
                        // A first-add hour above 20 skips this stage. Otherwise more than two
                        // hours since that hour returns 20. For example, added at 9 and now 12
                        // gives 3, which returns 20; now 11 gives 2 and falls through.
                        int add_two_time = Integer.parseInt(entity.getMsg_empty_one_add_hour());
                        if (add_two_time > 20)
                            times = 0;
                        else {
                            int time_sub = current_time_hours - add_two_time;
                            if (time_sub > 2)
                                return 20;
                            else
                                times = 0;
                        }
                    } else {
                        times = 0;
                    }
                }
            }
            if (gapDay == 0) {
                // The integer division and the strict bounds allow 31 to 49 whole minutes since
                // creation on the first day.
                if ((time_new - time_begin) / 60000 > 30 && (time_new - time_begin) / 60000 < 50) {
                    return 1;
                }
            } else if (gapDay == 1) {
                // Together these tests give 3 for hours 7 through 12 and 4 for hours 13 through
                // 22. The first test already takes every minute of hour 12.
                if (current_time_hours >= 7 && current_time_hours <= 12) {
                    return 3;
                } else if (current_time_hours == 12 && current_time_minute <= 30) {
                    return 3;
                } else if (current_time_hours == 12 && current_time_minute > 30) {
                    return 4;
                } else if (current_time_hours >= 13 && current_time_hours <= 22) {
                    return 4;
                }

            } else if (gapDay == 2) {
                // Day 2: 7:00 to 11:59 gives 5, and 12:00 to 22:59 gives 6.
                if (current_time_hours >= 7 && current_time_hours < 12) {
                    return 5;
                } else if (current_time_hours >= 12 && current_time_hours <= 22) {
                    return 6;
                }

            } else if (gapDay == 3) {
                // Day 3: 12:00 to 22:59 gives 7.
                if (current_time_hours >= 12 && current_time_hours < 23) {
                    return 7;
                }

            } else if (gapDay == 4) {
                // Day 4: 12:30 through 22:30, inclusive at both ends, gives 8.
                if (current_time_hours == 12 && current_time_minute >= 30) {
                    return 8;
                } else if (current_time_hours >= 13 && current_time_hours < 22) {
                    return 8;
                } else if (current_time_hours == 22 && current_time_minute <= 30) {
                    return 8;
                }

            } else if (gapDay == 5) {
                // Day 5: any time from 12:00 to the end of the day gives 9.
                if (current_time_hours >= 12 && current_time_hours < 24) {
                    return 9;
                }

            } else if (gapDay == 6) {
                // Day 6: 12:00 to 12:30 and 13:00 to 22:59 give 10, and 12:31 to 12:59 gives
                // nothing here.
                if (current_time_hours == 12 && current_time_minute <= 30) {
                    return 10;
                } else if (current_time_hours >= 13 && current_time_hours < 23) {
                    return 10;
                }


            } else if (gapDay >= 7) {
                // Day 7 and later rotate through 11 to 14 by hour % 4. For example, 15:10 gives 15
                // % 4 = 3, so 11.
                int resource = -1;
                if (current_time_hours % 4 == 3)
                    resource = 11;
                else if (current_time_hours % 4 == 2)
                    resource = 12;
                else if (current_time_hours % 4 == 1)
                    resource = 13;
                else
                    resource = 14;
                // The rotated value is returned only between 12:30 and 22:30, inclusive at both
                // ends.
                if ((current_time_hours == 12 && current_time_minute >= 30) || (current_time_hours >= 13 && current_time_hours < 22) || (current_time_hours == 22 && current_time_minute <= 30)) {
                    return resource;

                }

            }
            // When nothing above returned, any time in the midnight hour gives 30.
            if (timStr[0].equals("00"))
                return 30;
            Logger2.debugLog("current_time:::" + string_current_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // times is only ever assigned 0, so reaching this line returns 0.
        return times;
    }

}
