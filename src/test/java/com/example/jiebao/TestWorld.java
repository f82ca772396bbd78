package com.example.jiebao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.utils.PrefUtil;
import com.example.jiebao.http.HttpManage;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.api.GizWorld;
import com.loopj.android.http.AsyncHttpClient;

import org.robolectric.Robolectric;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test helper: an empty stand-in world, an account logged in as the login screen does it, devices
 * bound to it and taken from DeviceManager, and idling until answers arrive.
 */
public final class TestWorld {
    private static String account;

    /** Empty world; the SDK started and the app pointed at the cloud stand-in. */
    public static void reset() {
        // a new default bus: screens of earlier tests, never destroyed, are still subscribed to the old one
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        GizWorld.reset();
        account = null;
        startSdk();
    }

    public static void login(String account, String password) {
        TestWorld.account = account;
        GizWorld.addAccount(account, password);
        startSdk();
        UserManager.getInstance().setAccessToken("");
        GizWifiSDK.sharedInstance().userLogin(account, password);
        UserManager.getInstance().setAccount(account);
        UserManager.getInstance().setPassword(password);
        for (int i = 0; i < 20 && TextUtils.isEmpty(UserManager.getInstance().getAccessToken()); i++) {
            idle();
        }
    }

    /** Bound to the logged-in account, online; the model DeviceManager made for it. */
    @SuppressWarnings("unchecked")
    public static <T extends Device> T bind(String productKey, String mac) {
        GizWorld.bindDevice(account, productKey, mac, true);
        DeviceManager.getInstance().refreshDeviceList();
        idle();
        return (T) DeviceManager.getInstance().getDevice(mac);
    }

    /** Starts the screen with the opener's intent and lets it settle. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** A finger put down on the view, held past the long-press time, then lifted. */
    public static void longPress(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Runs the main looper until no HTTP request is in flight and nothing is left to run. */
    public static void idle() {
        countRequests();
        for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
            if (pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
            } else {
                quiet = 0;
                shadowOf(Looper.getMainLooper()).idle();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // HTTP requests submitted and not yet finished; a finished one has posted its answer to the main looper.
    private static final AtomicInteger pending = new AtomicInteger();

    private static void countRequests() {
        try {
            Field field = HttpManage.class.getDeclaredField("client");
            field.setAccessible(true);
            AsyncHttpClient client = (AsyncHttpClient) field.get(HttpManage.getInstance());
            if (!(client.getThreadPool() instanceof CountingPool)) {
                client.setThreadPool(new CountingPool(client.getThreadPool()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // Counts the requests in flight; they run on the pool that HttpManage gave its client.
    private static final class CountingPool extends AbstractExecutorService {
        private final ExecutorService pool;

        CountingPool(ExecutorService pool) {
            this.pool = pool;
        }

        @Override
        public void execute(Runnable command) {
            pending.incrementAndGet();
            pool.execute(() -> {
                try {
                    command.run();
                } finally {
                    pending.decrementAndGet();
                }
            });
        }

        @Override
        public void shutdown() {
            pool.shutdown();
        }

        @Override
        public List<Runnable> shutdownNow() {
            return pool.shutdownNow();
        }

        @Override
        public boolean isShutdown() {
            return pool.isShutdown();
        }

        @Override
        public boolean isTerminated() {
            return pool.isTerminated();
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
            return pool.awaitTermination(timeout, unit);
        }
    }

    private static void startSdk() {
        JieBaoApp.getInstance().initSdk();
        // the stand-in serves elsewhere when another process holds the configured port
        PrefUtil.setStringValue(JieBaoApp.getInstance(), HttpManage.PREF_KEY_API_ADDRESS,
                "http://127.0.0.1:" + GizWorld.cloudPort() + "/");
        idle();
    }
}
