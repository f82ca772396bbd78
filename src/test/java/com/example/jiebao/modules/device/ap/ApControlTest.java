/*
 * Drives the hotspot-control flow under Robolectric. A product is chosen, the first step waits on
 * a checkbox, and the device-list screen filters the scanned hotspots. Joining a hotspot then
 * shows the device found on it. setUp gives every test the same starting point: TestWorld reset,
 * fine location granted, the phone on a home network, one AP device registered in GizWorld and
 * four networks scanned. joinHotspot plays the return from system settings. The device-list screen
 * is always built through list(), which drains pending work after setup so its rows are filled
 * before they are read.
 */
package com.example.jiebao.modules.device.ap;

import static com.example.jiebao.TestWorld.click;
import static com.example.jiebao.modules.device.add.AddDeviceTest.joinWifi;
import static com.example.jiebao.modules.device.add.AddDeviceTest.rows;
import static com.example.jiebao.modules.device.add.AddDeviceTest.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.utils.PrefUtil;
import com.example.jiebao.modules.device.add.activity.SmartApHelpActivity;
import com.example.jiebao.modules.device.ap.activity.ApControlDeviceListActivity;
import com.example.jiebao.modules.device.ap.activity.ApControlSelectProductActivity;
import com.example.jiebao.modules.device.ap.activity.ApControlStepOneActivity;
import com.example.jiebao.modules.device.control.activity.WaveMakingPumpControlActivity;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Controlling a device through its own hotspot, without logging in. */
@RunWith(RobolectricTestRunner.class)
public class ApControlTest {
    static final String WAVE = "f0d844ab0d4947ac9527a286160bc705";
    /**
     * The last four characters of MAC are the suffix of HOT; the filtering tests depend on that
     * match.
     */
    static final String MAC = "ACCF23EE0F2E";
    static final String HOT = "Jebao_W-0F2E";

    @Before
    public void setUp() {
        TestWorld.reset();
        // Android only hands Wi-Fi scan results to apps holding location permission, so it is
        // granted before any screen reads the scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        joinWifi("Home");
        GizWorld.addApDevice(WAVE, MAC, HOT);
        // Of these four networks, the first test expects only HOT and the other name with the same
        // prefix to be listed. The home network is dropped, and so is the name that shares only
        // HOT's suffix.
        scan("Home", HOT, "Jebao_W-1234", "ATI_WiFi-0F2E");
    }

    /** The phone joins the hotspot in the system settings and comes back. */
    private static void joinHotspot() {
        joinWifi(HOT);
        // Switching the connected network is not enough on its own: this broadcast is what tells
        // registered receivers that the network changed, and idle then runs the work they post.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        TestWorld.idle();
    }

    private static ApControlDeviceListActivity list(Intent intent) {
        ApControlDeviceListActivity activity = Robolectric.buildActivity(ApControlDeviceListActivity.class, intent).setup().get();
        // Draining after setup lets the scan-driven lists fill before the caller reads their rows.
        TestWorld.idle();
        return activity;
    }

    @Test
    public void chooseConfirmJoinTheHotspotAndOpenTheDeviceLocally() {
        ApControlSelectProductActivity select = Robolectric.buildActivity(ApControlSelectProductActivity.class).setup().get();
        click(select.findViewById(R.id.tv_wave_making_pump));
        // Tapping the wave pump stores its product key under this preference before step one is
        // started.
        assertEquals(WAVE, PrefUtil.getStringValue(select, "PREF_KEY_AP_CONTROL_PRODUCT_KEY", ""));
        Intent stepOne = shadowOf(select).getNextStartedActivity();

        ApControlStepOneActivity one = Robolectric.buildActivity(ApControlStepOneActivity.class, stepOne).setup().get();
        click(one.findViewById(R.id.tv_see_help));
        Intent help = shadowOf(one).getNextStartedActivity();
        assertEquals(SmartApHelpActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getBooleanExtra("isApControl", false));
        click(one.findViewById(R.id.btn_next));
        // With the light checkbox unticked, Next starts nothing; it has to be ticked first.
        assertNull(shadowOf(one).getNextStartedActivity());
        ((CheckBox) one.findViewById(R.id.cb_wifi_light)).setChecked(true);
        click(one.findViewById(R.id.btn_next));

        ApControlDeviceListActivity list = list(shadowOf(one).getNextStartedActivity());
        RecyclerView hotspots = list.findViewById(R.id.recyclerview_hot);
        assertEquals(Arrays.asList(HOT, "Jebao_W-1234"), rows(hotspots));
        click(hotspots.findViewHolderForAdapterPosition(0).itemView);
        // Tapping a hotspot row shows a dialog before the phone has joined anything.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        joinHotspot();
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_device).getVisibility());
        RecyclerView devices = list.findViewById(R.id.recyclerview_device);
        // The row label ends in "W_" followed by the last six characters of MAC: "ACCF23EE0F2E"
        // gives "EE0F2E".
        assertEquals(Arrays.asList("1.0 W_EE0F2E"), rows(devices));
        click(devices.findViewHolderForAdapterPosition(0).itemView);
        Intent control = shadowOf(list).getNextStartedActivity();
        assertEquals(WaveMakingPumpControlActivity.class.getName(), control.getComponent().getClassName());
        assertEquals(MAC, control.getStringExtra("DeviceMacAddress"));
        // The control screen gets the MAC and an isFromAp flag, and DeviceManager already holds a
        // WavePump for that MAC.
        assertTrue(control.getBooleanExtra("isFromAp", false));
        assertTrue(DeviceManager.getInstance().getDevice(MAC) instanceof WavePump);
    }

    @Test
    public void fromADeviceScreenOnlyItsHotspotIsListedAndJoiningItReturns() {
        // These extras mark the flow as started from a device screen for MAC. The same extras are
        // copied into the list intent so that both screens see them.
        Intent fromDevice = new Intent().putExtra("isFromDeviceControlPage", true).putExtra("mac", MAC);
        // Step one is created first only so the test can check that joining the hotspot finishes
        // it as well.
        ApControlStepOneActivity one = Robolectric.buildActivity(ApControlStepOneActivity.class, fromDevice).setup().get();
        ApControlDeviceListActivity list = list(new Intent(fromDevice));
        RecyclerView hotspots = list.findViewById(R.id.recyclerview_hot);
        // The MAC extra narrows the list to that device's own hotspot, so the other hotspot with
        // the same prefix is dropped.
        assertEquals(Arrays.asList(HOT), rows(hotspots));
        click(hotspots.findViewHolderForAdapterPosition(0).itemView);
        joinHotspot();
        assertTrue(list.isFinishing());
        assertTrue(one.isFinishing());
    }

    @Test
    public void onlyDevicesWhoseMacEndsAsTheHotspotAreListed() {
        // The phone is already on HOT, and a second device of the same product is bound whose MAC
        // ends in different characters. Only the AP device whose suffix matches should be listed.
        joinWifi(HOT);
        TestWorld.login("13800000022", "secret22");
        TestWorld.bind(WAVE, "ACCF23001234");
        ApControlDeviceListActivity list = list(new Intent());
        // Tapping the first hotspot row reveals the device list.
        click(((RecyclerView) list.findViewById(R.id.recyclerview_hot)).findViewHolderForAdapterPosition(0).itemView);
        assertEquals(Arrays.asList("1.0 W_EE0F2E"), rows(list.findViewById(R.id.recyclerview_device)));
    }
}
