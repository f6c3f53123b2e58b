/*
 * Holds device, build and location details in a single process-wide instance. init builds it once
 * from a Context, and getInstance throws until init has run. The constructor reads package and
 * version data, the analytics channel, display metrics, telephony ids, OS build fields and the
 * Wi-Fi MAC address. It then joins platform, client type, channel, version code and version name
 * into infoString. Latitude, longitude, district and city are written later through setters; city
 * starts with a fixed default name.
 */
package net.tellefen.qs.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.umeng.analytics.AnalyticsConfig;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.utils.CachePathUtil;

public class AppInfo {
    private double latitude;
    private double longitude;
    private String district;
    private String city = "北京市";
    private String imei;
    /**
     * Both cache paths come from DateApplication's own context, not the Context passed to init.
     * Field initializers run before either constructor body.
     */
    private String tmpImagePath = CachePathUtil.getCachePath(DateApplication.getAppContext()) + "tmp.jpg";
    private String storageDir = CachePathUtil.getCachePath(DateApplication.getAppContext());

    /**
     * Fixed values that form the first two parts of infoString.
     */
    private String platform = "1";
    private String clientType = "1";
    private String channel;
    private int versionCode;
    private String versionName;
    private String packageName;
    private int screenWidth;
    private int screenHeight;
    private float density;
    private String appName;
    private String deviceId;
    private String osVersion;
    private String deviceModel;
    private String screenSize;
    private String macAddress;
    private String sdkVersion;
    private String infoString;

    /**
     * Written only by init, and only while still null, so later init calls keep the first
     * instance.
     */
    private static AppInfo instance;

    public String getTmpImagePath() {
        return tmpImagePath;
    }

    private AppInfo() {

    }

    private AppInfo(Context context) {
        // Apart from the device identifier reads, any exception stops filling here. Later fields
        // keep their defaults (null or 0), but the
        // instance is still stored by init. infoString stays null if the failure comes before it
        // is built.
        try {
            // Fetched with GET_META_DATA but used only for the app label at the end of this block.
            // A missing package makes the outer catch skip every field after this point.
            ApplicationInfo applicationInfo = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = AnalyticsConfig.getChannel(context);
            packageName = context.getPackageName();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    0);
            versionCode = info.versionCode;
            versionName = info.versionName;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            density = metrics.density;
            appName = manager.getApplicationLabel(applicationInfo).toString();
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The nested try keeps a failed device id read, such as a SecurityException when phone
            // permission is missing, from skipping the OS, screen, MAC and infoString fields.
            // deviceId and imei always get the same value.
            try {
                deviceId = telMgr.getDeviceId();
                imei = telMgr.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            osVersion = Build.VERSION.RELEASE;
            deviceModel = Build.MODEL;
            // Height comes first, so a 1080 by 1920 screen gives "1920*1080".
            screenSize = screenHeight + "*" + screenWidth;
            macAddress = getMacAddress2(context);
            sdkVersion = Build.VERSION.SDK_INT + "";
            // With channel "web", versionCode 12 and versionName "2.1", the result is
            // "1_1_web_12_2.1". A null channel is appended as the text "null".
            StringBuffer sb = new StringBuffer();
            sb.append(getPlatform()).append("_").append(getClientType()).append("_").append(getChannel()).append("_")
                    .append(getVersionCode()).append("_").append(getVersionName());
            infoString = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the MAC from the current Wi-Fi connection info. The constructor calls it while filling
     * macAddress.
     */
    public String getMacAddress2(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * Callers must run init, for example during application startup, before any call here;
     * otherwise this throws with the fixed message.
     */
    public static AppInfo getInstance() {
        if (instance == null) {
            throw new NullPointerException("AppInfo必须在application里init!");
        }
        return instance;
    }

    /**
     * Repeated calls do nothing once an instance exists, so the device data is read only once per
     * process.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new AppInfo(context);
        }
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getImei() {
        return imei;
    }

    public String getClientType() {
        return clientType;
    }

    public String getChannel() {
        return channel;
    }

    public String getPlatform() {
        return platform;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getInfoString() {
        return infoString;
    }
}
