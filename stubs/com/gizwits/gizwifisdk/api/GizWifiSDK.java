// Stand-in for the Gizwits SDK's entry point: accounts, onboarding, discovery and binding, all
// answered by the in-memory stand-in world (GizWorld) through the listener on the main thread.
package com.gizwits.gizwifisdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import java.util.List;
import java.util.Random;

public class GizWifiSDK {
    private static final GizWifiSDK instance = new GizWifiSDK();

    private GizWifiSDKListener listener;
    private Context context;
    /** The account logged in through the SDK. */
    String uid, token;
    private Handler onboardingHandler;
    private Runnable onboardingTimeout;

    public static GizWifiSDK sharedInstance() {
        return instance;
    }

    public void setListener(GizWifiSDKListener listener) {
        this.listener = listener;
    }

    /**
     * Starts (or restarts) the SDK: the cloud stand-in is served at the address given (once per
     * process), Wi-Fi changes make it look for devices on the local network, and it reports the
     * devices it knows.
     */
    public void startWithAppID(Context context, String appID, String cloudAddress) {
        // The appID is ignored in this stub, unlike the real SDK, which sends it to the Gizwits
        // cloud to identify the app; here only the cloud address is used.
        GizCloud.start(cloudAddress);
        Context app = context.getApplicationContext();
        if (this.context != app) {
            this.context = app;
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    reportDiscovered();
                }
            }, filter);
        }
        reportDiscovered();
    }

    public void userLogin(String account, String password) {
        GizWifiErrorCode result;
        synchronized (GizWorld.LOCK) {
            String[] a = GizWorld.accounts.get(account);
            if (a == null) {
                result = GizWifiErrorCode.GIZ_OPENAPI_USER_NOT_EXIST;
            } else if (!a[1].equals(password)) {
                result = GizWifiErrorCode.GIZ_OPENAPI_WRONG_PASSWORD;
            } else {
                result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
                uid = a[0];
                token = GizWorld.newId("t");
                GizWorld.tokens.put(token, uid);
            }
        }
        final GizWifiErrorCode r = result;
        final String u = r == GizWifiErrorCode.GIZ_SDK_SUCCESS ? uid : null;
        final String t = r == GizWifiErrorCode.GIZ_SDK_SUCCESS ? token : null;
        post(() -> listener.didUserLogin(r, u, t));
    }

    /** By phone it needs the code last sent to the phone; by email it needs none. */
    public void registerUser(String account, String password, String code, GizUserAccountType type) {
        GizWifiErrorCode result;
        synchronized (GizWorld.LOCK) {
            if (GizWorld.accounts.containsKey(account)) {
                result = type == GizUserAccountType.GizUserPhone
                        ? GizWifiErrorCode.GIZ_OPENAPI_PHONE_TAKEN : GizWifiErrorCode.GIZ_OPENAPI_EMAIL_TAKEN;
            } else if (type == GizUserAccountType.GizUserPhone
                    && (code == null || !code.equals(GizWorld.smsCodes.get(account)))) {
                result = GizWifiErrorCode.GIZ_OPENAPI_CODE_INVALID;
            } else {
                // a new user is logged in, as after userLogin
                uid = GizWorld.addAccount(account, password);
                token = GizWorld.newId("t");
                GizWorld.tokens.put(token, uid);
                result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
            }
        }
        final GizWifiErrorCode r = result;
        final String u = r == GizWifiErrorCode.GIZ_SDK_SUCCESS ? uid : null;
        final String t = r == GizWifiErrorCode.GIZ_SDK_SUCCESS ? token : null;
        post(() -> listener.didRegisterUser(r, u, t));
    }

    public void requestSendPhoneSMSCode(String appSecret, String phone) {
        synchronized (GizWorld.LOCK) {
            // No SMS is sent and appSecret is ignored in this stub, unlike the real SDK, which has
            // the Gizwits cloud text a verification code to the phone; here a random six-digit
            // code is only stored, and GizWorld.smsCode reads it back.
            GizWorld.smsCodes.put(phone, String.format("%06d", new Random().nextInt(1000000)));
        }
        post(() -> listener.didRequestSendPhoneSMSCode(GizWifiErrorCode.GIZ_SDK_SUCCESS, null));
    }

    /** By phone the code sets the new password; by email a reset mail is "sent" and nothing changes here. */
    public void resetPassword(String account, String code, String newPassword, GizUserAccountType type) {
        GizWifiErrorCode result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
        synchronized (GizWorld.LOCK) {
            String[] a = GizWorld.accounts.get(account);
            if (a == null) {
                result = GizWifiErrorCode.GIZ_OPENAPI_USER_NOT_EXIST;
            } else if (type == GizUserAccountType.GizUserPhone) {
                if (code == null || !code.equals(GizWorld.smsCodes.get(account))) {
                    result = GizWifiErrorCode.GIZ_OPENAPI_CODE_INVALID;
                } else {
                    a[1] = newPassword;
                }
            }
        }
        final GizWifiErrorCode r = result;
        post(() -> listener.didChangeUserPassword(r));
    }

    public void getBoundDevices(String uid, String token) {
        if (uid == null || !uid.equals(GizWorld.uidOfToken(token))) {
            post(() -> listener.didDiscovered(GizWifiErrorCode.GIZ_SDK_TOKEN_INVALID, getDeviceList()));
            return;
        }
        reportDiscovered();
    }

    /** The logged-in account's devices, then devices on the local network (the one whose hotspot the phone is on). */
    public List<GizWifiDevice> getDeviceList() {
        List<GizWifiDevice> list = GizWorld.devicesOf(uid);
        String ssid = currentSsid();
        synchronized (GizWorld.LOCK) {
            for (GizWifiDevice d : GizWorld.devices.values()) {
                if (d.hotspot != null && d.hotspot.equals(ssid)) {
                    list.add(d);
                }
            }
        }
        return list;
    }

    /**
     * SoftAP takes the waiting device whose hotspot SSID starts with the given one, AirLink the first
     * waiting device; it joins the Wi-Fi, is bound to the logged-in account when asked, and is
     * reported. With none it fails with a time-out after the timeout (seconds).
     */
    public void setDeviceOnboardingDeploy(String ssid, String key, GizWifiConfigureMode mode, String softAPSSIDPrefix,
                                          int timeout, List<GizWifiGAgentType> types, boolean bind) {
        if (onboardingTimeout != null) {
            post(() -> listener.didSetDeviceOnboarding(GizWifiErrorCode.GIZ_SDK_DEVICE_CONFIG_IS_RUNNING, null));
            return;
        }
        // The router ssid, key and module types are ignored in this stub, unlike the real SDK,
        // which passes the Wi-Fi credentials to the device; here a matching waiting device joins
        // the network directly.
        GizWifiDevice found = null;
        synchronized (GizWorld.LOCK) {
            for (GizWifiDevice d : GizWorld.devices.values()) {
                if (d.hotspot != null && (mode == GizWifiConfigureMode.GizWifiAirLink
                        || (softAPSSIDPrefix != null && d.hotspot.startsWith(softAPSSIDPrefix)))) {
                    found = d;
                    break;
                }
            }
            if (found != null) {
                GizWorld.joinWifi(found);
                if (bind && uid != null) {
                    found.owners.add(uid);
                }
            }
        }
        if (found != null) {
            final GizWifiDevice d = found;
            post(() -> listener.didSetDeviceOnboarding(GizWifiErrorCode.GIZ_SDK_SUCCESS, d));
            reportDiscovered();
            return;
        }
        onboardingHandler = new Handler(Looper.getMainLooper());
        onboardingTimeout = () -> {
            onboardingTimeout = null;
            if (listener != null) {
                listener.didSetDeviceOnboarding(GizWifiErrorCode.GIZ_SDK_DEVICE_CONFIG_TIMEOUT, null);
            }
        };
        onboardingHandler.postDelayed(onboardingTimeout, timeout * 1000L);
    }

    public void stopDeviceOnboarding() {
        if (onboardingTimeout != null) {
            onboardingHandler.removeCallbacks(onboardingTimeout);
            onboardingTimeout = null;
            post(() -> listener.didSetDeviceOnboarding(GizWifiErrorCode.GIZ_SDK_ONBOARDING_STOPPED, null));
        }
    }

    public void unbindDevice(String uid, String token, final String did) {
        boolean done = false;
        synchronized (GizWorld.LOCK) {
            if (uid != null && uid.equals(GizWorld.uidOfToken(token))) {
                for (GizWifiDevice d : GizWorld.devices.values()) {
                    if (did.equals(d.did)) {
                        done = d.owners.remove(uid);
                    }
                }
            }
        }
        final GizWifiErrorCode r = done ? GizWifiErrorCode.GIZ_SDK_SUCCESS : GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_BOUND;
        post(() -> listener.didUnbindDevice(r, did));
        reportDiscovered();
    }

    void reportDiscovered() {
        if (context == null) {
            return;
        }
        final List<GizWifiDevice> list = getDeviceList();
        post(() -> listener.didDiscovered(GizWifiErrorCode.GIZ_SDK_SUCCESS, list));
    }

    void resetSession() {
        context = null;
        uid = null;
        token = null;
        if (onboardingTimeout != null) {
            onboardingHandler.removeCallbacks(onboardingTimeout);
            onboardingTimeout = null;
        }
    }

    private String currentSsid() {
        if (context == null) {
            return null;
        }
        WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        return ssid == null ? null : ssid.replace("\"", "");
    }

    /** Delivers to the listener set at delivery time, on the main thread. */
    private void post(final Runnable call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                call.run();
            }
        });
    }
}
