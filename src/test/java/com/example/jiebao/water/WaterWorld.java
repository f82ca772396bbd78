package com.example.jiebao.water;

import static com.example.jiebao.TestWorld.click;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.jiebao.TestWorld;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.http.HttpManage;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/** Helpers of the water-pump screen tests: screens opened as their openers do, groups, clicks. */
final class WaterWorld {
    static final String WATER = "02039876751049deb404d1d89221ec4b";
    static final String OUT = "02a69eb3b44b4a60a2187cbdce76a04e";
    static final String GOVERNOR = "954b3e52aa5141539dfcaa2fff6c9e7f";
    static final byte E = (byte) 0xEE;

    static void login() {
        TestWorld.reset();
        TestWorld.login("13800000001", "secret12");
    }

    /** Bound; DeviceManager subscribes it, as for the device list. */
    static <T extends Device> T pump(String productKey, String mac) {
        return TestWorld.bind(productKey, mac);
    }

    static <T extends Activity> T start(Class<T> cls, String address) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("DeviceMacAddress", address);
        return TestWorld.start(cls, intent);
    }

    /** A group of the devices made in the cloud and known to GroupManager; returns its id. */
    static String group(String productKey, Device... devices) {
        final Object[] made = new Object[1];
        HttpManage.getInstance().addGroup("Tank", productKey, new HttpManage.ResultCallback<Group>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
            }

            @Override
            public void onSuccess(int statusCode, Group group) {
                made[0] = group.id;
            }
        });
        TestWorld.idle();
        List<String> dids = new ArrayList<>();
        for (Device d : devices) dids.add(d.getGizWifiDevice().getDid());
        HttpManage.getInstance().addDeviceToGroup((String) made[0], dids, answer(new String[1]));
        TestWorld.idle();
        GroupManager.getInstance().refreshGroupList();
        TestWorld.idle();
        return (String) made[0];
    }

    /** A callback keeping the cloud's answer (or error message) in box[0]. */
    static HttpManage.ResultCallback<String> answer(final String[] box) {
        return new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                box[0] = error.getMsg();
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                box[0] = response;
            }
        };
    }

    static void longClick(Activity activity, int id) {
        activity.findViewById(id).performLongClick();
        TestWorld.idle();
    }

    /** A tap at (x, y) of the view. */
    static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        TestWorld.idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the text view under the view that reads text. */
    static void clickText(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        TestWorld.idle();
    }

    /** The device reports these data points (key, value, key, value ...). */
    static void report(String mac, Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        GizWorld.report(mac, map);
        TestWorld.idle();
    }

    /** A plan report: the given slots first, the rest of the 48 unused. */
    static Object[] slots(byte[]... used) {
        Object[] keyValues = new Object[96];
        for (int i = 0; i < 48; i++) {
            keyValues[2 * i] = String.format("AutoTime%02d", i);
            keyValues[2 * i + 1] = i < used.length ? used[i] : new byte[]{E, E, E, E, E, E};
        }
        return keyValues;
    }

    static Object state(String mac, String key) {
        return GizWorld.state(mac).get(key);
    }
}
