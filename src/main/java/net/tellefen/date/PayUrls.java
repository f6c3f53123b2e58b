/*
 * Lazily loads five purchase-page URLs and the media base URL from the "config-preferences" store
 * into static fields. Reading needs DateApplication's app context, so it works only after the
 * Application has been created.
 */
package net.tellefen.date;

import android.content.Context;
import android.content.SharedPreferences;

/** Pay page URLs from the config that ConfigPreferences saves in "config-preferences". */
public class PayUrls {
    /** Base of media downloads (config cow_media_url). */
    public static String cdnBaseUrl;
    /**
     * Slots in key order: 0 buyVipUrl, 1 buyMonthlyUrl, 2 buyBeanUrl, 3 buyServiceUrl, 4
     * buyInsuranceUrl.
     */
    private static String[] urls;

    public static void resetUrls() {
        SharedPreferences p = DateApplication.getAppContext().getSharedPreferences("config-preferences",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        urls = new String[]{p.getString("buyVipUrl", null), p.getString("buyMonthlyUrl", null),
                p.getString("buyBeanUrl", null), p.getString("buyServiceUrl", null),
                p.getString("buyInsuranceUrl", null)};
        String cdn = p.getString("cow_media_url", null);
        // A missing key leaves the earlier cdnBaseUrl in place.
        if (cdn != null) {
            cdnBaseUrl = cdn;
        }
    }

    private static String url(int i) {
        // Rereads all five keys when nothing is loaded yet or the requested slot is empty, so a
        // URL stored later is picked up; if it is still absent, null is returned. Example:
        // getInterceptUrl reads slot 3, which is buyServiceUrl.
        if (urls == null || urls[i] == null) {
            resetUrls();
        }
        return urls[i];
    }

    public static String getVipBuyUrl() {
        return url(0);
    }

    public static String getMonthBuyUrl() {
        return url(1);
    }

    public static String getBeansBuyUrl() {
        return url(2);
    }

    public static String getInterceptUrl() {
        return url(3);
    }

    public static String getMobileBuyUrl() {
        return url(4);
    }
}
