/*
 * Tests the wave pump control screen. Each test binds one or two pumps through WaveWorld, reports
 * their data points, and opens the screen by MAC or by group id. It then taps views or menu
 * entries and checks the device state kept by GizWorld, the texts shown, or the next activity
 * started. Main looper time is moved forward by hand so the screen's once-a-minute refresh runs
 * when a test needs it. setUp resets the shared world before every test.
 */
package com.example.jiebao.wave;

import static com.example.jiebao.TestWorld.click;
import static com.example.jiebao.wave.WaveWorld.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.model.LinkageModel;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.modules.device.control.activity.DeviceRenameActivity;
import com.example.jiebao.modules.device.control.activity.WaveMakingPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.wave_pumb.ModeSelectionActivity;
import com.example.jiebao.modules.device.control.activity.wave_pumb.WavePumbTimingActivity;
import com.example.jiebao.modules.device.control.activity.wave_pumb.WavePumpManuallyActivity;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/** The wave pump's control screen: power, the ring and its texts, manual, timer, linkage, menu. */
@RunWith(RobolectricTestRunner.class)
public class WaveControlTest {
    /**
     * The second MAC is used where a test builds a two-pump group with the first.
     */
    static final String MAC = "ACCF23005001", MAC2 = "ACCF23005002";
    /**
     * One timer slot that starts and ends at 00:00 in mode byte 2 with flow 60. Later asserts show
     * it as "Sine 60%" and as a full 360-degree sweep in WaveTimingTest, followed by 47 unused
     * slots.
     */
    static final Object[] FULL_DAY_SINE = slots(new byte[]{0, 0, 0, 0, 2, 60, 90, 0});

    @Before
    public void setUp() {
        WaveWorld.reset();
    }

    /**
     * Robolectric's getNextStartedActivity takes the intent off the shadow's queue, so a second
     * call sees the next launch, not the same one.
     */
    private static String opened(WaveMakingPumpControlActivity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void powerAndTheRingFollowTheReportEachMinute() {
        WavePump pump = pump(WAVE1, MAC, FULL_DAY_SINE);
        report(MAC, "SwitchON", true, "TimerON", true);
        WaveMakingPumpControlActivity a = start(WaveMakingPumpControlActivity.class, MAC);
        assertEquals("Sine 60%", text(a, R.id.tv_mode) + " " + text(a, R.id.tv_flow));
        Calendar now = Calendar.getInstance(); // the dial's hand at the time of day
        // The dial turns a quarter degree per minute of the day, so 1440 minutes make 360 degrees.
        // At 06:00 the hand is at 360 / 4 = 90. The half-degree delta allows for the minute
        // turning over during the test.
        assertEquals((now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) / 4f, a.findViewById(R.id.iv_cicle_icon).getRotation(), 0.5f);

        // These fields change on the WavePump object itself, with no report, so only the screen's
        // next refresh can pick them up.
        pump.mTimerON = false; // manual classic, shown at the next minute's tick
        pump.mMode = 0;
        pump.mFlow = 45;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("Classic 45%", text(a, R.id.tv_mode) + " " + text(a, R.id.tv_flow));

        // Tapping power on a device that reports SwitchON true writes false and shows the off
        // view.
        click(a, R.id.rl_switch);
        assertEquals(false, GizWorld.state(MAC).get("SwitchON"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_off).getVisibility());
    }

    @Test
    public void closingTheScreenEndsItsTickAndAnUnknownDeviceFromTheHotspotClosesCleanly() {
        WavePump pump = pump(WAVE1, MAC, FULL_DAY_SINE);
        report(MAC, "SwitchON", true, "TimerON", true);
        Intent intent = new Intent(JieBaoApp.getInstance(), WaveMakingPumpControlActivity.class).putExtra("DeviceMacAddress", MAC);
        ActivityController<WaveMakingPumpControlActivity> screen = Robolectric.buildActivity(WaveMakingPumpControlActivity.class, intent).setup();
        TestWorld.idle();
        // The screen is torn down before the minute passes, so the stale "Sine 60%" text proves
        // its refresh no longer ran.
        screen.pause().stop().destroy();
        pump.mTimerON = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("Sine 60%", text(screen.get(), R.id.tv_mode) + " " + text(screen.get(), R.id.tv_flow));

        // The intent is copied with a MAC that was never bound and the isFromAp flag. The screen
        // must finish during create rather than fail.
        intent = new Intent(intent).putExtra("DeviceMacAddress", "ACCF23005099").putExtra("isFromAp", true);
        assertTrue(Robolectric.buildActivity(WaveMakingPumpControlActivity.class, intent).create().destroy().get().isFinishing());
    }

    @Test
    public void manualTapResumesManualModeLongPressOpensTheManualScreen() {
        WavePump one = pump(WAVE1, MAC, "SwitchON", true, "TimerON", true, "Linkage", 1, "Mode", 1, "Flow", 70);
        WaveMakingPumpControlActivity a = start(WaveMakingPumpControlActivity.class, MAC);
        // The manual tap turns the timer off and clears Linkage to 0, but keeps the Mode 1 and
        // Flow 70 already on the device.
        click(a, R.id.r_manually);
        assertEquals("false 0 1 70", GizWorld.state(MAC).get("TimerON") + " " + GizWorld.state(MAC).get("Linkage")
                + " " + GizWorld.state(MAC).get("Mode") + " " + GizWorld.state(MAC).get("Flow"));
        a.findViewById(R.id.r_manually).performLongClick();
        assertEquals(WavePumpManuallyActivity.class.getName(), opened(a));

        WavePump two = pump(WAVE1, MAC2, "SwitchON", true, "TimerON", true, "Linkage", 1);
        // The group id goes in where start expects a MAC, under the same DeviceMacAddress extra.
        a = start(WaveMakingPumpControlActivity.class, WaveWorld.group(one, two));
        click(a, R.id.r_manually);
        assertEquals(false, GizWorld.state(MAC2).get("TimerON"));
        assertEquals(0, GizWorld.state(MAC2).get("Linkage"));
        // Both members' SwitchON flip, so one tap reaches every pump in the group.
        click(a, R.id.rl_switch); // the group's power, through the cloud
        assertEquals(false, GizWorld.state(MAC).get("SwitchON"));
        assertEquals(false, GizWorld.state(MAC2).get("SwitchON"));
    }

    @Test
    public void timerTapTurnsTheProgramOnLongPressOpensTheEditor() {
        WavePump one = pump(WAVE1, MAC, FULL_DAY_SINE);
        report(MAC, "SwitchON", true);
        WaveMakingPumpControlActivity a = start(WaveMakingPumpControlActivity.class, MAC);
        click(a, R.id.r_timing);
        // AutoMode 2 and AutoFlow 60 come from the mode and flow bytes of FULL_DAY_SINE, the slot
        // covering the current time.
        assertEquals("true 2 60", GizWorld.state(MAC).get("TimerON") + " " + GizWorld.state(MAC).get("AutoMode")
                + " " + GizWorld.state(MAC).get("AutoFlow"));
        a.findViewById(R.id.r_timing).performLongClick();
        assertEquals(WavePumbTimingActivity.class.getName(), opened(a));

        WavePump two = pump(WAVE1, MAC2, FULL_DAY_SINE);
        report(MAC2, "SwitchON", true);
        a = start(WaveMakingPumpControlActivity.class, WaveWorld.group(one, two));
        click(a, R.id.r_timing);
        assertEquals(true, GizWorld.state(MAC2).get("TimerON"));
        assertEquals(2, GizWorld.state(MAC2).get("AutoMode"));
    }

    @Test
    public void linkageDialogSetsTheSlaveFlowOrGoesOnToTheLinkageSettings() {
        pump(WAVE1, MAC, "SwitchON", true, "Mode", 1, "Flow", 80);
        WaveMakingPumpControlActivity a = start(WaveMakingPumpControlActivity.class, MAC);
        // The linkage dialog's seek bar is set to 40 and confirmed. This turns Linkage to 2 and
        // replaces the Flow of 80 with 40.
        dialog(a, R.id.r_linkage, R.id.dialog_seek_flow, 40);
        assertEquals(2, GizWorld.state(MAC).get("Linkage"));
        assertEquals(40, GizWorld.state(MAC).get("Flow"));

        click(a, R.id.r_linkage);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_timing));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WavePumbTimingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromLinkage", false));

        click(a, R.id.r_linkage);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_mode));
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(ModeSelectionActivity.class.getName(), next.getComponent().getClassName());
        // The device reports Mode 1, and the linkage model carries 2, so the model counts modes
        // one higher than the data point.
        assertEquals(2, ((LinkageModel) next.getSerializableExtra("linkageModel")).getMode()); // sine, counted from 1
    }

    /**
     * The menu item opens a dialog, and the entry is found by its visible text, not by an id.
     */
    private static void menu(WaveMakingPumpControlActivity a, int item) {
        shadowOf(a).clickMenuItem(R.id.group_menu);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(item));
    }

    @Test
    public void menuSetsTheClockOfTheTwoPointOhModelRenamesAndDeletes() {
        pump(WAVE2, MAC, "SwitchON", true);
        WaveMakingPumpControlActivity a = start(WaveMakingPumpControlActivity.class, MAC);
        menu(a, R.string.set_time);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));
        Calendar now = Calendar.getInstance();
        // The second byte of YMDData holds the two-digit year, for example 2031 % 100 = 31.
        assertEquals(now.get(Calendar.YEAR) % 100, ((byte[]) GizWorld.state(MAC).get("YMDData"))[1]);

        menu(a, R.string.text_rename);
        assertEquals(DeviceRenameActivity.class.getName(), opened(a));

        menu(a, R.string.text_delete_device);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.text_delete));
        // One second of looper time runs first, then the rest of the queued work drains, before
        // the toast and finish are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestWorld.idle();
        assertEquals(a.getString(R.string.text_delete_success), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
