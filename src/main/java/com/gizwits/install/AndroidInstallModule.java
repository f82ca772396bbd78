/*
 * Exposes to React Native JavaScript a check of whether this app may install packages, and a way
 * to open the system settings page where the user grants that. Both methods depend on the current
 * activity. The module registers itself for activity events in its constructor, but its result and
 * new-intent handlers do nothing.
 */
package com.gizwits.install;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class AndroidInstallModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    ReactApplicationContext reactContext;
    private static final String ERR_GET_ACTIVITY_FAIL = "fail to get current activity";

    public AndroidInstallModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Registering here makes React Native deliver activity results and new intents to the two
        // handlers below.
        this.reactContext.addActivityEventListener(this);
    }

    /**
     * The callback gets (error) when there is no activity, otherwise (null, allowed).
     * canRequestPackageInstalls exists from Android 8.0 (API 26); older versions have no per-app
     * permission, so they report allowed.
     */
    @ReactMethod
    public void hasInstallPermission(Callback callback) {
        Activity activity = getCurrentActivity();

        if (null == activity) {
            callback.invoke(ERR_GET_ACTIVITY_FAIL);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            callback.invoke(null, false);
        } else {
            callback.invoke(null, true);
        }
    }

    @ReactMethod
    public void openInstallPermissionPage(Callback callback) {
        // With no activity this method returns silently, unlike hasInstallPermission, which
        // reports an error.
        Activity activity = getCurrentActivity();

        if (null == activity) {
            return;
        }

        // The package URI opens the unknown-sources setting for this app alone, not the list of
        // all apps.
        Uri packageURI = Uri.parse("package:" + reactContext.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 200 comes back to onActivityResult, which ignores it, so JavaScript must
        // call hasInstallPermission again to learn the outcome.
        activity.startActivityForResult(intent, 200);
    }

    @Override
    public String getName() {
        // JavaScript finds this module among the native modules under this name.
        return "AndroidInstallModule";
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }
}
