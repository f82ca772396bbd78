/*
 * Application class that records itself and the foreground activity in static fields and routes
 * Gizwits SDK callbacks into the app. initSdk installs one listener and then starts the SDK. Each
 * callback does one of three things: it stores the login result in UserManager, it posts an
 * EventBus event carrying the SDK's result code, or, for discovery, it refreshes
 * DiscoverDeviceManager and DeviceManager. Screens do not hear from the SDK directly; they
 * subscribe to the events this listener posts.
 */
package com.example.jiebao;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.example.jiebao.common.constant.Config;
import com.example.jiebao.common.event.ChangeUserPassword;
import com.example.jiebao.common.event.ForgetPasswordEvent;
import com.example.jiebao.common.event.LoginFailEvent;
import com.example.jiebao.common.event.LoginSuccessEvent;
import com.example.jiebao.common.event.RegisterUserEvent;
import com.example.jiebao.common.event.SetDeviceOnboardingEvent;
import com.example.jiebao.common.event.UnBindDeviceEvent;
import com.example.jiebao.common.event.UpdateDiscoverDeviceEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.DiscoverDeviceManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.http.HttpManage;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps itself and the activity that is in front.
 */
public class JieBaoApp extends Application {

    private static JieBaoApp instance;
    private static Activity currentActivity;

    public static JieBaoApp getInstance() {
        return instance;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, so getInstance already works for code reached from
        // lifecycle callbacks, SDK callbacks and UserManager's preference access.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A newly created activity becomes current even before it is resumed.
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Updated again on each resume, so after returning to an earlier screen this
                // points back at that screen rather than at the last one created.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Starts the Gizwits SDK with the app id and the cloud address setting, and sets the one
     * listener that turns its results into the app's events and manager updates.
     */
    public void initSdk() {
        // The listener is installed before the start call, so any callback the start triggers
        // already reaches it.
        GizWifiSDK.sharedInstance().setListener(sdkListener);
        GizWifiSDK.sharedInstance().startWithAppID(this, Config.APP_ID, HttpManage.getApiAddress(this));
    }

    /**
     * Starts the SDK again, entering (isAp true) or leaving the AP-control flow; it then reports
     * what it discovers, the devices on the local network (the device hotspot joined) included.
     */
    public void restartSdk(boolean isAp) {
        initSdk();
    }

    /**
     * Each callback turns an SDK result into app state or an EventBus post; the result code is
     * passed on unchanged so the subscribing screen decides how to report a failure.
     */
    private final GizWifiSDKListener sdkListener = new GizWifiSDKListener() {
        @Override
        public void didUserLogin(GizWifiErrorCode result, String uid, String token) {
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                // Uid and token are stored before the success event is posted, so a subscriber
                // that reads UserManager on receipt sees the new session.
                UserManager.getInstance().setUid(uid);
                UserManager.getInstance().setAccessToken(token);
                EventBus.getDefault().post(new LoginSuccessEvent());
            } else {
                EventBus.getDefault().post(new LoginFailEvent(result));
            }
        }

        @Override
        public void didRegisterUser(GizWifiErrorCode result, String uid, String token) {
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                UserManager.getInstance().setUid(uid);
                UserManager.getInstance().setAccessToken(token);
            }
            // Posted on failure too; subscribers tell the outcomes apart by the code the event
            // carries.
            EventBus.getDefault().post(new RegisterUserEvent(result));
        }

        @Override
        public void didRequestSendPhoneSMSCode(GizWifiErrorCode result, String token) {
            // The token argument is not forwarded; only the result reaches subscribers.
            EventBus.getDefault().post(new ForgetPasswordEvent(result));
        }

        @Override
        public void didChangeUserPassword(GizWifiErrorCode result) {
            EventBus.getDefault().post(new ChangeUserPassword(result));
        }

        @Override
        public void didSetDeviceOnboarding(GizWifiErrorCode result, GizWifiDevice device) {
            EventBus.getDefault().post(new SetDeviceOnboardingEvent(result, device));
        }

        @Override
        public void didUnbindDevice(GizWifiErrorCode result, String did) {
            EventBus.getDefault().post(new UnBindDeviceEvent(result));
        }

        @Override
        public void didDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList) {
            // A failed discovery returns early, leaving both the discovered list and
            // DeviceManager's list as they were.
            if (result != GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                return;
            }
            // Copied into a new list, so later changes to the list the SDK passed do not reach the
            // stored one.
            DiscoverDeviceManager.getInstance().mDevices = new ArrayList<>(deviceList);
            // Posted before updateDeviceList runs, so a subscriber handling it at once still sees
            // the previous DeviceManager list; DeviceManager posts UpdateListEvent once its list
            // is rebuilt.
            EventBus.getDefault().post(new UpdateDiscoverDeviceEvent());
            DeviceManager.getInstance().updateDeviceList(deviceList);
        }
    };
}
