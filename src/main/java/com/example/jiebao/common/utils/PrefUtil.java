/*
 * Reads and writes strings in the default SharedPreferences; a missing key returns defValue, and
 * apply() saves in the background while the new value is readable at once.
 */
package com.example.jiebao.common.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * String settings in the app's default preferences.
 */
public class PrefUtil {

    public static String getStringValue(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void setStringValue(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
