/*
 * Starts screens from a given context; createSettingLocationPermission only builds the settings
 * intent, which the caller passes to startActivity(Context, Intent).
 */
package com.example.jiebao.common.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class IntentUtil {

    /**
     * Expects an activity context, since from other contexts Android needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * The system screen where location services are switched on.
     */
    public static Intent createSettingLocationPermission() {
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }
}
