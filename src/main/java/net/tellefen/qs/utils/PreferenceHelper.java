/*
 * Wraps one SharedPreferences file, "date_app_sf" by default or a named one, with small get and
 * put helpers; subclasses may replace the preferences field.
 */
package net.tellefen.qs.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    protected SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("date_app_sf", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public PreferenceHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    /**
     * A missing key reads as null here and as -1 in getInt, so a stored -1 cannot be told apart
     * from an absent key.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * clear uses commit and writes synchronously, while the put and remove helpers use apply and
     * return before the write reaches disk.
     */
    public void clear() {
        preferences.edit().clear().commit();
    }

    public void putInt2(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putString2(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean2(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, -1);
    }

    public boolean getBoolean(String key, boolean value) {
        return preferences.getBoolean(key, value);
    }

    public void remove2(String key) {
        preferences.edit().remove(key).apply();
    }
}
