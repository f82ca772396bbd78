/*
 * Drives screen-to-screen paths in Robolectric, for each product family in FAMILIES. Each test
 * first resets TestWorld, then binds or advertises a device, builds the starting screen and clicks
 * through to a control screen. control() starts whatever activity the last screen launched, clicks
 * the family's control, and asserts that every given MAC now holds true for that family's data
 * point. Devices are identified by MAC and read back through GizWorld.state.
 */
package com.example.jiebao;

import static com.example.jiebao.modules.device.add.AddDeviceTest.joinWifi;
import static com.example.jiebao.modules.device.add.AddDeviceTest.scan;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.modules.device.ap.activity.ApControlDeviceListActivity;
import com.example.jiebao.modules.group.GroupScreensTest;
import com.example.jiebao.modules.group.activity.GroupControlActivity;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.gizwits.gizwifisdk.api.GizWorld;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Paths across screens: from the device list, the AP list and a group to a control that reaches the devices. */
@RunWith(RobolectricTestRunner.class)
public class PathsTest {
    /** product key, the control clicked, the data point it sets to true */
    static final Object[][] FAMILIES = {
            {"efc08baa6b0a4de38d4bc9bce04ad350", R.id.cb_botton, "switch"},
            {"cf4aaef856b84f6ea9cea29030eff19b", R.id.cb_botton, "switch"},
            {"5b3c136fd4b74f3fb2a366a254c76c9a", R.id.cb_botton, "switch"},
            {"db6a58856402414283ec174642629eea", R.id.cb_botton, "switch"},
            {"79325028f5754ffc811fcb2d4506c654", R.id.cb_botton, "switch"},
            {"02039876751049deb404d1d89221ec4b", R.id.cb_botton, "SwitchON"},
            {"02a69eb3b44b4a60a2187cbdce76a04e", R.id.cb_botton, "SwitchON"},
            {"954b3e52aa5141539dfcaa2fff6c9e7f", R.id.cb_botton, "SwitchON"},
            {"f0d844ab0d4947ac9527a286160bc705", R.id.rl_switch, "SwitchON"},
            {"0cdca0490a1747f1b90aff0e1ae5293a", R.id.cb_botton, "SwitchON"},
    };
    /**
     * This MAC is used for every single-device case; the group test adds a second one.
     */
    static final String MAC = "ACCF23AB0F2E";

    /** Starts the screen the activity opened last, clicks the control, checks the device took it. */
    static Activity control(Activity opener, Object[] family, String... macs) {
        // getNextStartedActivity returns the intent that opener launched and removes it from the
        // queue, so each launch can be consumed once. If nothing was launched, the result is null
        // and getComponent fails.
        Intent intent = shadowOf(opener).getNextStartedActivity();
        Activity screen;
        try {
            // The intent is passed through so the screen sees the extras that the opener set.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Waits for queued work and in-flight HTTP requests, so the screen has its data before the
        // click.
        TestWorld.idle();
        // family[1] holds the view id, so it is cast back to Integer.
        screen.findViewById((Integer) family[1]).performClick();
        TestWorld.idle();
        for (String mac : macs) {
            // The message names the product key and the data point, so a failure shows which
            // family broke.
            assertEquals(family[0] + " " + family[2], true, GizWorld.state(mac).get(family[2]));
        }
        return screen;
    }

    @Test
    public void longPressInTheDeviceListOpensAWorkingControlScreen() {
        for (Object[] family : FAMILIES) {
            // Each family starts from an empty world, so the devices and EventBus subscribers of
            // the previous pass cannot leak in.
            TestWorld.reset();
            TestWorld.login("13800000031", "secret31");
            TestWorld.bind((String) family[0], MAC);
            // Creating MainActivity triggers the device and group refresh, and idle lets the
            // answers fill the list.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestWorld.idle();
            RecyclerView list = main.findViewById(R.id.can_content_view);
            // The first child is the single bound device. A long press on it is expected to launch
            // its control screen.
            list.getChildAt(0).performLongClick();
            control(main, family, MAC);
        }
    }

    @Test
    public void theApListOpensAWorkingControlScreenWithoutLogin() {
        // The permission is granted once, before the loop, because it does not depend on the
        // family.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        for (Object[] family : FAMILIES) {
            if (family[0].equals(FAMILIES[0][0])) {
                continue; // the AP list opens no six-road light
            }
            TestWorld.reset();
            // The device is advertised only as an AP, with no account. The phone then joins and
            // scans that same SSID.
            GizWorld.addApDevice((String) family[0], MAC, "Jebao_X-0F2E");
            joinWifi("Jebao_X-0F2E");
            scan("Jebao_X-0F2E");
            ApControlDeviceListActivity list = Robolectric.buildActivity(ApControlDeviceListActivity.class, new Intent()).setup().get();
            TestWorld.idle();
            ((RecyclerView) list.findViewById(R.id.recyclerview_hot)).findViewHolderForAdapterPosition(0).itemView.performClick();
            // Clicking the first hot item is expected to fill recyclerview_device with the AP
            // device found.
            TestWorld.idle();
            RecyclerView devices = list.findViewById(R.id.recyclerview_device);
            devices.findViewHolderForAdapterPosition(0).itemView.performClick();
            TestWorld.idle();
            control(list, family, MAC);
            // After the control, DeviceManager holds the device, and its SDK net status must be
            // GizDeviceControlled.
            assertEquals(GizWifiDeviceNetStatus.GizDeviceControlled, DeviceManager.getInstance().getDevice(MAC).getGizWifiDevice().getNetStatus());
        }
    }

    @Test
    public void aGroupsSettingsButtonOpensAScreenControllingItsMembers() {
        // These are indices into FAMILIES; each family builds a group of two devices of the same
        // product key.
        for (int i : new int[]{0, 1, 5, 8}) { // six-road and aqua lights, water pump, wave pump
            TestWorld.reset();
            TestWorld.login("13800000032", "secret32");
            String key = (String) FAMILIES[i][0];
            // Both devices must take the command, so control() checks each MAC.
            String id = GroupScreensTest.group("Tank", key, TestWorld.bind(key, MAC), TestWorld.bind(key, "ACCF23AB0F2F"));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupControlActivity.class).putExtra("GROUPID", id);
            GroupControlActivity group = Robolectric.buildActivity(GroupControlActivity.class, intent).setup().get();
            TestWorld.idle();
            // btn_setting is expected to launch the control screen that control() picks up.
            group.findViewById(R.id.btn_setting).performClick();
            control(group, FAMILIES[i], MAC, "ACCF23AB0F2F");
        }
    }
}
