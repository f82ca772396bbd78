/*
 * Tests the 24-hour timer editor and the mode selection screen, and how timer slots are stored on
 * the device. Each slot is the eight bytes in AutoTime00 to AutoTime47. The asserts read them as
 * start hour, start minute, end hour, end minute, mode, flow, frequency and pulse tide, and 0xEE
 * fills unused slots. Tests start the editor with slots from WaveWorld.slots, edit them, press
 * done, then compare the bytes written back or the decoded WavePumpTimer list.
 */
package com.example.jiebao.wave;

import static com.example.jiebao.TestWorld.click;
import static com.example.jiebao.wave.WaveWorld.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.model.LinkageModel;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.widgets.WavePumbTimerCircleView;
import com.example.jiebao.modules.device.control.activity.wave_pumb.ModeSelectionActivity;
import com.example.jiebao.modules.device.control.activity.wave_pumb.WavePumbTimingActivity;
import com.galraro.model.WavePumpTimer;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The 24-hour timer editor, mode selection, and the timer slots' bytes. */
@RunWith(RobolectricTestRunner.class)
public class WaveTimingTest {
    static final String MAC = "ACCF23005201", MAC2 = "ACCF23005202";

    @Before
    public void setUp() {
        WaveWorld.reset();
    }

    private static String times(Activity a) {
        return text(a, R.id.btn_start_time) + "-" + text(a, R.id.btn_end_time);
    }

    /**
     * Null if the slot was never reported for that device.
     */
    private static byte[] slot(String mac, int i) {
        return (byte[]) GizWorld.state(mac).get(String.format("AutoTime%02d", i));
    }

    private static String written(String mac, int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Arrays.toString prints bytes signed, so an unused 0xEE byte appears as -18.
            s.append(Arrays.toString(slot(mac, i)));
        }
        return s.toString();
    }

    private static void done(Activity a) {
        // Done is found by its text on the window, not by id.
        clickText(a.getWindow().getDecorView(), a.getString(R.string.text_done));
    }

    @Test
    public void editorAddsMovesSetsPicksDeletesAndWritesTheSlots() {
        pump(WAVE1, MAC, slots(new byte[]{8, 0, 12, 0, 1, 80, 50, 1}, new byte[]{14, 0, 18, 0, 2, 70, 60, 0}));
        WavePumbTimingActivity a = start(WavePumbTimingActivity.class, MAC);
        assertEquals("08:00-12:00", times(a));
        assertEquals(a.getString(R.string.text_classic_mode), text(a, R.id.tv_mode_title));
        // From the first slot, right moves to the 12:00 to 14:00 gap before the 14:00 slot, and
        // that gap becomes a slot of its own.
        click(a, R.id.iv_right); // the gap after the slot becomes a slot
        assertEquals("12:00-14:00", times(a));
        click(a, R.id.iv_left);
        assertEquals("08:00-12:00", times(a));
        click(a, R.id.iv_right);
        click(a, R.id.iv_right);
        assertEquals("14:00-18:00", times(a));

        dialog(a, R.id.btn_start_time, R.id.dialog_np_hour, 15, R.id.dialog_np_minute, 30);
        dialog(a, R.id.btn_end_time, R.id.dialog_np_hour, 19, R.id.dialog_np_minute, 0);
        assertEquals("15:30-19:00", times(a));
        click(a, R.id.rl_mode);
        ShadowActivity.IntentForResult opened = shadowOf(a).getNextStartedActivityForResult();
        // The screen asked for a result. The test starts ModeSelectionActivity with that same
        // intent, then passes its result back by hand, as the system would.
        ModeSelectionActivity selection = TestWorld.start(ModeSelectionActivity.class, opened.intent);
        click(selection, R.id.iv_select_radom);
        done(selection);
        shadowOf(a).receiveResult(opened.intent, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
        assertEquals(a.getString(R.string.text_radom_mode), text(a, R.id.tv_mode_title));

        click(a, R.id.btn_delete); // the 15:30 slot goes; the first is selected
        assertEquals("08:00-12:00", times(a));
        done(a);
        // The first slot is unchanged. The gap slot is written with mode 1, flow 100, frequency 95
        // and pulse tide 0. The third slot is unused, because the edited 15:30 slot was deleted.
        assertEquals("[8, 0, 12, 0, 1, 80, 50, 1][12, 0, 14, 0, 1, 100, 95, 0][-18, -18, -18, -18, -18, -18, -18, -18]", written(MAC, 3));
        assertTrue(a.isFinishing());
    }

    @Test
    public void moreThan48SlotsAreRefusedAndAGroupGetsTheSameMap() {
        WavePump one = pump(WAVE1, MAC, slots(new byte[]{6, 0, 7, 0, 4, 60, 0, 0}));
        WavePumbTimingActivity a = start(WavePumbTimingActivity.class, MAC);
        List<WavePumpTimer> list = ((WavePumbTimerCircleView) a.findViewById(R.id.time_cicle_view)).getCustomizeTimerList();
        for (int i = 0; i < 48; i++) {
            // Adds 48 one-minute slots from minute 480 onward, for 49 in all, one past the 48
            // slots the device holds.
            list.add(new WavePumpTimer(0, 480 + i, 481 + i, ""));
        }
        done(a);
        assertEquals("timer error.", ShadowToast.getTextOfLatestToast());
        // The refused save shows a toast and keeps the editor open.
        assertFalse(a.isFinishing());

        // Pressing done on the group editor with no edits copies the first member's map to the
        // second. Slot 47 matches as well as slot 0.
        done(start(WavePumbTimingActivity.class, WaveWorld.group(one, pump(WAVE1, MAC2))));
        TestWorld.idle();
        assertArrayEquals(new byte[]{6, 0, 7, 0, 4, 60, 0, 0}, slot(MAC2, 0));
        assertArrayEquals(slot(MAC, 47), slot(MAC2, 47));
    }

    @Test
    public void slotBytesFollowTheModeAndComeBackDecoded() {
        WavePump pump = pump(WAVE1, MAC, slots(new byte[]{1, 0, 2, 0, 1, 80, 50, 1}, new byte[]{2, 0, 3, 0, 2, 70, 60, 1},
                new byte[]{3, 0, 4, 0, 3, 30, 20, 1}, new byte[]{4, 0, 5, 0, 4, 60, 40, 1}, new byte[]{5, 0, 6, 0, 5, 10, 0, 0},
                new byte[8])); // all zero: unused
        done(start(WavePumbTimingActivity.class, MAC));
        // classic: flow, freq, pulse tide; sine: no pulse tide; random: 100; constant speed: flow; feeding: 100; unused
        assertEquals("[1, 0, 2, 0, 1, 80, 50, 1][2, 0, 3, 0, 2, 70, 60, 0][3, 0, 4, 0, 3, 100, 0, 0][4, 0, 5, 0, 4, 60, 0, 0]"
                + "[5, 0, 6, 0, 5, 100, 0, 0][-18, -18, -18, -18, -18, -18, -18, -18]", written(MAC, 6));
        List<WavePumpTimer> decoded = pump.getTimerData();
        // The sixth, all-zero slot is dropped, leaving five. Index 2 starts at 3 * 60 = 180
        // minutes with flow 100.
        assertEquals(5, decoded.size());
        assertEquals("180 100 false", decoded.get(2).getStartTime() + " " + decoded.get(2).getFlow() + " " + decoded.get(2).getPulseTide());

        report(MAC, slots(new byte[]{0, 0, 0, 0, 2, 60, 90, 0})); // the full-day slot
        // Start and end are both 00:00 with mode 2, yet it decodes as a full 360-degree sweep
        // rather than an empty one.
        assertEquals(360f, pump.getTimerData().get(0).getSweepAngle(), 0f);
        done(start(WavePumbTimingActivity.class, MAC));
        assertArrayEquals(new byte[]{0, 0, 0, 0, 2, 60, 90, 0}, slot(MAC, 0));
        // Opened for the linkage, done also sets Linkage 1 and turns the timer program on.
        done(start(WavePumbTimingActivity.class, MAC, "isFromLinkage", true)); // the linkage's program
        assertEquals("1 true 2", GizWorld.state(MAC).get("Linkage") + " " + GizWorld.state(MAC).get("TimerON") + " " + GizWorld.state(MAC).get("AutoMode"));
    }

    @Test
    public void modeSelectionReturnsTheSlotOrWritesTheLinkage() {
        WavePumpTimer slot = new WavePumpTimer(0, 60, 120, "");
        // Mode 1 here is classic. The dialog below opens sine, and the returned slot carries mode
        // 2.
        slot.setMode(1);
        ModeSelectionActivity a = TestWorld.start(ModeSelectionActivity.class, new Intent().putExtra("data", slot));
        dialog(a, R.id.iv_sine_set, R.id.dialog_seek_flow, 30, R.id.dialog_seek_freq, 40);
        done(a);
        // With a data extra and no isFromLinkage, the screen returns the edited slot with result
        // code 1 and writes nothing.
        assertEquals(1, shadowOf(a).getResultCode());
        WavePumpTimer back = (WavePumpTimer) shadowOf(a).getResultIntent().getSerializableExtra("data");
        assertEquals("2 30 40", back.getMode() + " " + back.getFlow() + " " + back.getFreq());

        pump(WAVE1, MAC, "SwitchON", true);
        LinkageModel linkage = new LinkageModel();
        linkage.setMode(1);
        // In linkage mode the selection is written straight to the device instead of being
        // returned.
        a = start(ModeSelectionActivity.class, MAC, "isFromLinkage", true, "linkageModel", linkage);
        dialog(a, R.id.iv_constant_set, R.id.dialog_seek_flow, 55);
        done(a);
        assertEquals(1, GizWorld.state(MAC).get("Linkage"));
        assertEquals(WavePump.MODE_CONSTANT_CURRENT, GizWorld.state(MAC).get("Mode"));
        assertEquals(55, GizWorld.state(MAC).get("Flow"));
    }
}
