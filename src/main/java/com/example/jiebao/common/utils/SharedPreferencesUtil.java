/*
 * Stores boolean flags in the private "jiebao_flags" file reached through JieBaoApp.getInstance(),
 * so callers pass no context; a flag never set reads false, and apply() writes in the background.
 */
package com.example.jiebao.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.jiebao.JieBaoApp;

/**
 * Boolean flags of the app (privacy agreed, account registered).
 */
public class SharedPreferencesUtil {

    private static SharedPreferences preferences() {
        return JieBaoApp.getInstance().getSharedPreferences("jiebao_flags", Context.MODE_PRIVATE);
    }

    public static void keepShared(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static boolean queryBooleanValue(String key) {
        return preferences().getBoolean(key, false);
    }
}
