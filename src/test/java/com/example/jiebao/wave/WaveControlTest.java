package com.example.jiebao.wave;

import static com.example.jiebao.wave.WaveWorld.WAVE1;
import static com.example.jiebao.wave.WaveWorld.WAVE2;
import static com.example.jiebao.wave.WaveWorld.click;
import static com.example.jiebao.wave.WaveWorld.clickText;
import static com.example.jiebao.wave.WaveWorld.pump;
import static com.example.jiebao.wave.WaveWorld.slots;
import static com.example.jiebao.wave.WaveWorld.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.model.LinkageModel;
import com.example.jiebao.modules.device.control.activity.DeviceRenameActivity;
import com.example.jiebao.modules.device.control.activity.WaveMakingPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.wave_pumb.ModeSelectionActivity;
import com.example.jiebao.modules.device.control.activity.wave_pumb.WavePumbTimingActivity;
import com.example.jiebao.modules.device.control.activity.wave_pumb.WavePumpManuallyActivity;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/** The wave pump's control screen: power, the ring and its texts, manual, timer, linkage, menu. */
@RunWith(RobolectricTestRunner.class)
public class WaveControlTest {
    static final String MAC = "ACCF23005001";

    @Before
    public void setUp() {
        WaveWorld.reset();
    }

    private static String text(WaveMakingPumpControlActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void powerAndTheRingFollowTheReportEachMinute() {
        WavePump pump = pump(WAVE1, MAC, slots(new byte[]{0, 0, 0, 0, 2, 60, 90, 0}));
        WaveWorld.report(MAC, "SwitchON", true, "TimerON", true);
        WaveMakingPumpControlActivity a = start(WaveMakingPumpControlActivity.class, MAC);
        assertEquals("Sine", text(a, R.id.tv_mode)); // the full-day slot
        assertEquals("60%", text(a, R.id.tv_flow));
        Calendar now = Calendar.getInstance();
        assertEquals((now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) * 0.25f,
                a.findViewById(R.id.iv_cicle_icon).getRotation(), 0.5f);

        pump.mTimerON = false; // manual mode, classic, seen at the next minute's tick
        pump.mMode = 0;
        pump.mFlow = 45;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("Classic", text(a, R.id.tv_mode));
        assertEquals("45%", text(a, R.id.tv_flow));

        click(a, R.id.rl_switch);
        assertEquals(false, GizWorld.state(MAC).get("SwitchON"));
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.tv_off).getVisibility());
    }

    @Test
    public void groupPowerGoesToEveryMember() {
        WavePump one = pump(WAVE1, MAC, "SwitchON", true);
        pump(WAVE1, "ACCF23005002", "SwitchON", true);
        String group = WaveWorld.group(one, TestWorld.bind(WAVE1, "ACCF23005002"));
        WaveMakingPumpControlActivity a = start(WaveMakingPumpControlActivity.class, group);
        click(a, R.id.rl_switch);
        assertEquals(false, GizWorld.state(MAC).get("SwitchON"));
        assertEquals(false, GizWorld.state("ACCF23005002").get("SwitchON"));
    }

    private static Intent longPress(WaveMakingPumpControlActivity a, int id) {
        a.findViewById(id).performLongClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void manualTapResumesManualModeLongPressOpensTheManualScreen() {
        WavePump one = pump(WAVE1, MAC, "SwitchON", true, "TimerON", true, "Linkage", 1, "Mode", 1, "Flow", 70);
        WaveMakingPumpControlActivity a = start(WaveMakingPumpControlActivity.class, MAC);
        click(a, R.id.r_manually);
        assertEquals(false, GizWorld.state(MAC).get("TimerON"));
        assertEquals(0, GizWorld.state(MAC).get("Linkage"));
        assertEquals(70, GizWorld.state(MAC).get("Flow"));
        Intent next = longPress(a, R.id.r_manually);
        assertEquals(WavePumpManuallyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MAC, next.getStringExtra("DeviceMacAddress"));

        WavePump two = pump(WAVE1, "ACCF23005002", "TimerON", true, "Linkage", 1);
        a = start(WaveMakingPumpControlActivity.class, WaveWorld.group(one, two));
        click(a, R.id.r_manually);
        assertEquals(false, GizWorld.state("ACCF23005002").get("TimerON"));
        assertEquals(0, GizWorld.state("ACCF23005002").get("Linkage"));
    }

    @Test
    public void timerTapTurnsTheProgramOnLongPressOpensTheEditor() {
        Object[] fullDay = slots(new byte[]{0, 0, 0, 0, 2, 60, 90, 0});
        WavePump one = pump(WAVE1, MAC, fullDay);
        WaveWorld.report(MAC, "SwitchON", true);
        WaveMakingPumpControlActivity a = start(WaveMakingPumpControlActivity.class, MAC);
        click(a, R.id.r_timing);
        assertEquals(true, GizWorld.state(MAC).get("TimerON"));
        assertEquals(2, GizWorld.state(MAC).get("AutoMode"));
        assertEquals(60, GizWorld.state(MAC).get("AutoFlow"));
        Intent next = longPress(a, R.id.r_timing);
        assertEquals(WavePumbTimingActivity.class.getName(), next.getComponent().getClassName());

        WavePump two = pump(WAVE1, "ACCF23005002", fullDay);
        WaveWorld.report("ACCF23005002", "SwitchON", true);
        a = start(WaveMakingPumpControlActivity.class, WaveWorld.group(one, two));
        click(a, R.id.r_timing);
        assertEquals(true, GizWorld.state("ACCF23005002").get("TimerON"));
        assertEquals(2, GizWorld.state("ACCF23005002").get("AutoMode"));
    }

    @Test
    public void linkageDialogSetsTheSlaveFlowOrGoesOnToTheLinkageSettings() {
        pump(WAVE1, MAC, "SwitchON", true, "Mode", 1, "Flow", 80);
        WaveMakingPumpControlActivity a = start(WaveMakingPumpControlActivity.class, MAC);
        click(a, R.id.r_linkage);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.dialog_seek_flow)).setProgress(40);
        click(dialog.findViewById(R.id.dialog_btn_ok));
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
        assertEquals(2, ((LinkageModel) next.getSerializableExtra("linkageModel")).getMode()); // sine, counted from 1
    }

    @Test
    public void menuSetsTheClockOfTheTwoPointOhModelRenamesAndDeletes() {
        pump(WAVE2, MAC, "SwitchON", true);
        WaveMakingPumpControlActivity a = start(WaveMakingPumpControlActivity.class, MAC);
        shadowOf(a).clickMenuItem(R.id.group_menu);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.set_time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));
        byte[] ymd = (byte[]) GizWorld.state(MAC).get("YMDData");
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR), ymd[0] * 100 + ymd[1]);
        assertEquals(now.get(Calendar.MONTH) + 1, ymd[2]);
        assertNotNull(GizWorld.state(MAC).get("HMSData"));

        shadowOf(a).clickMenuItem(R.id.group_menu);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.text_rename));
        assertEquals(DeviceRenameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        shadowOf(a).clickMenuItem(R.id.group_menu);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.text_delete_device));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.text_delete));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestWorld.idle();
        assertEquals(a.getString(R.string.text_delete_success), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
