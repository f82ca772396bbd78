/*
 * Drives the wireless switch screens against device state kept by GizWorld: the one-load and
 * four-load control screens, the screen for a single channel, and its time-slot list. bind
 * registers a switch of the given product key under the shared MAC and sets whether its
 * subscription is controlled. report pushes one data point as if the device sent it, and the tests
 * then read GizWorld.state(MAC) to see what each tap wrote. Channel numbers passed to screens are
 * zero-based, while the data-point keys they write end in the channel number plus one.
 */
package com.example.jiebao.modules.device.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.model.WirelessSwitch;
import com.example.jiebao.common.widgets.SwitchView;
import com.example.jiebao.modules.device.control.activity.DeviceRenameActivity;
import com.example.jiebao.modules.device.control.activity.SingleRoadControlActivity;
import com.example.jiebao.modules.device.control.activity.SingleRoadTimeSettingActivity;
import com.example.jiebao.modules.device.control.activity.WirelessSwitchControlActivity;
import com.example.jiebao.modules.device.control.activity.wireless_switch_load_one.WirelessSwitchLoadOneControlActivity;
import com.example.jiebao.modules.device.share.activity.DeviceShareActivity;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

/** Jobs 2 to 5: the one-load and four-load switches, one channel's screen and its time slots. */
@RunWith(RobolectricTestRunner.class)
public class WirelessSwitchTest {
    /**
     * Product keys that decide which switch model bind creates; one MAC serves every test because
     * setUp resets TestWorld first.
     */
    static final String FOUR_LOAD = "db6a58856402414283ec174642629eea";
    static final String ONE_LOAD = "79325028f5754ffc811fcb2d4506c654";
    static final String MAC = "ACCF23000081";

    /**
     * Set by bind; gives the tests the device handle for changing the subscription and reading the
     * did.
     */
    private WirelessSwitch ws;

    @Before
    public void setUp() {
        TestWorld.reset();
        TestWorld.login("13800000008", "secret88");
    }

    /**
     * The controlled flag becomes setSubscribe's second argument; the one-load test shows a screen
     * refusing to open a channel while it is false.
     */
    private void bind(String productKey, boolean controlled) {
        ws = TestWorld.bind(productKey, MAC);
        ws.getGizWifiDevice().setSubscribe("YOUR_PRODUCT_SECRET", controlled);
        TestWorld.idle();
    }

    /**
     * Wraps one key and value as a report from MAC, then idles so the screen has handled it before
     * the caller asserts.
     */
    private static void report(String key, Object value) {
        GizWorld.report(MAC, Collections.singletonMap(key, value));
        TestWorld.idle();
    }

    @Test
    public void oneLoadSwitchPowerChannelAndMenu() {
        bind(ONE_LOAD, false);
        WirelessSwitchLoadOneControlActivity screen = Screens.open(a -> WirelessSwitchLoadOneControlActivity.open(a, MAC));
        TestWorld.click(screen, R.id.cb_botton);
        assertEquals(true, GizWorld.state(MAC).get("switch"));

        screen.findViewById(R.id.btn_ch1).performLongClick();
        assertNull(Screens.next(screen)); // only a controlled switch opens its channel
        // Resubscribing with the controlled flag set is what lets the same long press open the
        // channel screen.
        ws.getGizWifiDevice().setSubscribe("YOUR_PRODUCT_SECRET", true);
        TestWorld.idle();
        screen.findViewById(R.id.btn_ch1).performLongClick();
        Intent channel = Screens.next(screen);
        assertEquals(SingleRoadControlActivity.class.getName(), channel.getComponent().getClassName());
        // The first channel button opens channel 0.
        assertEquals(0, channel.getIntExtra("channel", -1));

        Screens.menu(screen, R.id.light_rename);
        assertEquals(DeviceRenameActivity.class.getName(), Screens.next(screen).getComponent().getClassName());
        Screens.menu(screen, R.id.set_time);
        // The set-time menu asks for confirmation; accepting writes YMDData, which is checked only
        // for its four-byte length.
        TestWorld.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));
        assertEquals(4, ((byte[]) GizWorld.state(MAC).get("YMDData")).length);
        Screens.menu(screen, R.id.device_share);
        Intent share = Screens.next(screen);
        assertEquals(DeviceShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(ws.getGizWifiDevice().getDid(), share.getStringExtra("did"));
        Screens.menu(screen, R.id.delete_device);
        Screens.dialogClick(screen.getString(R.string.text_delete));
        // Advances the main looper two seconds so that delayed work posted by the delete has run
        // before the finish check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestWorld.idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void singleRoadTimerManualAndTimeSetting() {
        bind(FOUR_LOAD, true);
        // Channel 1 is the second channel, so its taps write Timer2ON and Manual2 and its status
        // follows channe2.
        SingleRoadControlActivity screen = Screens.open(a -> SingleRoadControlActivity.open(a, MAC, 1));
        TestWorld.click(screen, R.id.switch_view);
        assertEquals(true, GizWorld.state(MAC).get("Timer2ON"));
        assertTrue(((SwitchView) screen.findViewById(R.id.switch_view)).isOpened());

        TestWorld.click(screen, R.id.cb_botton);
        assertEquals(true, GizWorld.state(MAC).get("Manual2"));
        // channe2 is used exactly as the device spells it; a true value makes the status read On.
        report("channe2", true);
        assertEquals("On", Screens.text(screen, R.id.tv_pass_status));

        TestWorld.click(screen, R.id.tv_time_setting);
        Intent next = Screens.next(screen);
        assertEquals(SingleRoadTimeSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("channel", -1));
    }

    @Test
    public void timeSlotsAreListedAddedAndChanged() {
        bind(FOUR_LOAD, true);
        // Time3 belongs to channel 2. Each slot takes four bytes: start hour, start minute, end
        // hour, end minute. A -1 (0xFF) marks a free slot, so this holds 07:30 to 09:00 and one
        // free slot.
        report("Time3", new byte[]{7, 30, 9, 0, -1, -1, -1, -1});
        SingleRoadTimeSettingActivity screen = Screens.open(a -> SingleRoadTimeSettingActivity.open(a, MAC, 2));
        RecyclerView list = screen.findViewById(R.id.rv_time_slot_list);
        assertEquals("07:30 - 09:00", ((TextView) list.getChildAt(0)).getText().toString());

        // Adding a slot shows two time pickers in turn, the first for the start and the second for
        // the end.
        TestWorld.click(screen, R.id.tv_add_time_slot);
        Screens.setTime(20, 0);
        Screens.setTime(22, 15);
        byte[] time = (byte[]) GizWorld.state(MAC).get("Time3");
        // The new slot, 20:00 to 22:15, fills bytes 4 to 7 (the first free record), and byte 8
        // stays 0xFF.
        assertArrayEquals(new byte[]{7, 30, 9, 0, 20, 0, 22, 15, -1}, java.util.Arrays.copyOf(time, 9));
        assertEquals(2, list.getAdapter().getItemCount());

        // Tapping an existing row edits it in place: 06:45 to 09:00 replaces 07:30 to 09:00 in row
        // 0 instead of adding a third slot.
        TestWorld.click(list.getChildAt(0));
        Screens.setTime(6, 45);
        Screens.setTime(9, 0);
        assertEquals("06:45 - 09:00", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void fourLoadSwitchPowerChannelsAndMenu() {
        bind(FOUR_LOAD, true);
        WirelessSwitchControlActivity screen = Screens.open(a -> WirelessSwitchControlActivity.open(a, MAC));
        TestWorld.click(screen, R.id.cb_botton);
        assertEquals(true, GizWorld.state(MAC).get("switch"));
        // With Manual3 and channe3 both reported on, the third channel's status text is empty,
        // while the first channel, with nothing reported, reads Off.
        report("Manual3", true);
        report("channe3", true);
        assertEquals("", Screens.text(screen, R.id.tv_status3));
        assertEquals("Off", Screens.text(screen, R.id.tv_status1));

        screen.findViewById(R.id.btn_ch4).performLongClick();
        // The fourth button opens channel 3.
        assertEquals(3, Screens.next(screen).getIntExtra("channel", -1));
        Screens.menu(screen, R.id.device_share);
        assertEquals(ws.getGizWifiDevice().getDid(), Screens.next(screen).getStringExtra("did"));
    }

    @Test
    public void aChannelOtherThanZeroOneTwoIsTheFourth() {
        bind(FOUR_LOAD, true);
        // Channel 5 is none of 0, 1 or 2, so both screens treat it as the fourth channel and write
        // the keys ending in 4.
        SingleRoadControlActivity screen = Screens.open(a -> SingleRoadControlActivity.open(a, MAC, 5));
        TestWorld.click(screen, R.id.switch_view);
        TestWorld.click(screen, R.id.cb_botton);
        assertEquals(true, GizWorld.state(MAC).get("Timer4ON"));
        assertEquals(true, GizWorld.state(MAC).get("Manual4"));

        SingleRoadTimeSettingActivity slots = Screens.open(a -> SingleRoadTimeSettingActivity.open(a, MAC, 5));
        TestWorld.click(slots, R.id.tv_add_time_slot);
        Screens.setTime(8, 0);
        Screens.setTime(18, 0);
        // The new slot's start hour, 8, lands in byte 0 of Time4.
        assertEquals(8, ((byte[]) GizWorld.state(MAC).get("Time4"))[0]);
    }
}
