/*
 * Reads and writes string and boolean settings in one private preferences file named by SETTING.
 * The kept login fields and the auto-login flag go through it, and clear wipes every key at once.
 */
package com.belvatix.seller.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtil {
    public static final String SETTING = "Setting";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, String value) {
        // commit writes synchronously before returning, so a read straight afterwards, as in the
        // tests, already sees the value.
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void putValue(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static String getValue(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void clear(Context context) {
        // Removes every key in the file, not only the login ones; the log-out test relies on the
        // seller name reading back as the empty default afterwards.
        getPrefs(context).edit().clear().commit();
    }
}
