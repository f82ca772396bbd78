/*
 * Tests the ring editors of the water pump and governor plans. A plan is read from 48 data points,
 * AutoTime00 to AutoTime47, each six bytes: start hour, start minute, end hour, end minute, wire
 * mode and gears, with 0xEE bytes marking an unused slot. The ring holds segments in minutes of
 * the day. Tests report slots, open the screen, edit segments through buttons and dialogs, press
 * Done, then compare every written slot, used ones first and the rest filled as unused.
 */
package com.example.jiebao.water;

import static com.example.jiebao.TestWorld.click;
import static com.example.jiebao.water.WaterWorld.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.model.CustomizeTimer;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.widgets.TimerCircleView;
import com.example.jiebao.modules.device.control.activity.WaterPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.water_pumb.WaterPumbPlanActivity;
import com.example.jiebao.modules.device.control.activity.water_pumb_governor.WaterPumbGovernorPlanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The day plans of the water pump and the governor: segments on the ring, written as AutoTime slots. */
@RunWith(RobolectricTestRunner.class)
public class WaterPumpPlanTest {
    static final String MAC = "ACCF23200001";
    /**
     * The six-byte value every slot after the used ones must hold.
     */
    static final byte[] UNUSED = {E, E, E, E, E, E};

    @Before
    public void setUp() {
        login();
    }

    private static List<CustomizeTimer> ring(Activity screen, int id) {
        return ((TimerCircleView) screen.findViewById(id)).getCustomizeTimerList();
    }

    private static void done(Activity screen) {
        clickText(screen.findViewById(R.id.top_toolbar), "Done");
        // Main-thread work posted within three seconds of Done runs before the written data points
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestWorld.idle();
    }

    private static void assertSegment(CustomizeTimer t, int start, int end, int mode, int gears) {
        assertEquals(start + "-" + end + " " + mode + " " + gears, t.getStartTime() + "-" + t.getEndTime() + " " + t.getMode() + " " + t.getGears());
    }

    /** Read back: wire mode 0..2 is mode 1..3, a slot with the same times as an earlier one is dropped, 0xEE slots are unused. */
    @Test
    public void readBackAddMoveEditDeleteAndDone() {
        pump(WATER, MAC);
        // Traced: 8:00 to 12:00 gives 480 to 720 minutes, and wire mode 1 becomes mode 2 with
        // gears 80; the second slot repeats those times and is dropped; 20:00 to 22:00 gives 1200
        // to 1320 in mode 3.
        report(MAC, slots(new byte[]{8, 0, 12, 0, 1, 80}, new byte[]{8, 0, 12, 0, 0, 0}, new byte[]{20, 0, 22, 0, 2, 0}));
        WaterPumbPlanActivity screen = start(WaterPumbPlanActivity.class, MAC);
        List<CustomizeTimer> ring = ring(screen, R.id.time_cicle_view);
        assertEquals(2, ring.size());
        assertSegment(ring.get(0), 480, 720, 2, 80);
        assertSegment(ring.get(1), 1200, 1320, 3, 0);
        click(screen, R.id.tv_auto);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_edit).getVisibility());
        assertEquals("08:00", text(screen, R.id.btn_start_time));
        assertEquals("80", text(screen, R.id.tv_blue_value));

        click(screen, R.id.iv_right); // the gap after the segment becomes an outage segment
        assertEquals(3, ring(screen, R.id.time_cicle_view).size());
        assertEquals("12:00", text(screen, R.id.btn_start_time));
        assertEquals("20:00", text(screen, R.id.btn_end_time));
        assertEquals("Outage mode", text(screen, R.id.tv_mode_title));
        click(screen, R.id.iv_left);
        assertEquals("08:00", text(screen, R.id.btn_start_time));
        click(screen, R.id.btn_delete); // the next segment is selected
        assertEquals("12:00", text(screen, R.id.btn_start_time));

        click(screen, R.id.btn_select_auto);
        SeekBar gears = screen.findViewById(R.id.color_blue_seekBar);
        gears.setProgress(40);
        shadowOf(gears).getOnSeekBarChangeListener().onStopTrackingTouch(gears);
        // Only the hour picker is set, so the end moves from 20:00 to 19:00 with its minutes kept
        // at 0.
        click(screen, R.id.btn_end_time);
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_np_hour)).setValue(19);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        assertEquals("19:00", text(screen, R.id.btn_end_time));

        done(screen);
        // The 8:00 segment was deleted, so the edited one, now auto from 12:00 to 19:00, is
        // written first with wire mode 1; the seek bar's progress 40 goes out as gears 70.
        assertArrayEquals(new byte[]{12, 0, 19, 0, 1, 70}, (byte[]) state(MAC, "AutoTime00"));
        assertArrayEquals(new byte[]{20, 0, 22, 0, 2, 0}, (byte[]) state(MAC, "AutoTime01"));
        // Slot 2, which held the 20:00 segment in the report, now reads as unused like every later
        // slot.
        for (int i = 2; i < 48; i++) assertArrayEquals(UNUSED, (byte[]) state(MAC, String.format("AutoTime%02d", i)));
        assertEquals(View.GONE, screen.findViewById(R.id.view_edit).getVisibility());
        assertEquals(2, ring(screen, R.id.time_cicle_view).size());
    }

    @Test
    public void moreThan48SegmentsAreRefused() {
        pump(WATER, MAC);
        WaterPumbPlanActivity screen = start(WaterPumbPlanActivity.class, MAC);
        click(screen, R.id.tv_auto);
        List<CustomizeTimer> ring = ring(screen, R.id.time_cicle_view);
        // Adds 48 short segments to the ring list, from 20 to 30 minutes up to 960 to 970; Done
        // then shows "timer error." and writes no slot, so AutoTime00 stays unset.
        for (int i = 1; i < 49; i++) {
            CustomizeTimer t = new CustomizeTimer();
            t.setStartTime(i * 20);
            t.setEndTime(i * 20 + 10);
            ring.add(t);
        }
        done(screen);
        assertEquals("timer error.", ShadowToast.getTextOfLatestToast());
        assertNull(state(MAC, "AutoTime00"));
    }

    @Test
    public void groupPlanGoesToEveryMember() {
        WaterPump a = pump(WATER, MAC);
        WaterPump b = pump(WATER, "ACCF23200002");
        WaterPumpControlActivity control = start(WaterPumpControlActivity.class, group(WATER, a, b));
        // A long-click on the time row of the group screen opens the plan screen; it is started
        // from that exact intent so that the group id carries over.
        longClick(control, R.id.r_time_model);
        Intent opened = shadowOf(control).getNextStartedActivity();
        assertEquals(WaterPumbPlanActivity.class.getName(), opened.getComponent().getClassName());
        WaterPumbPlanActivity screen = TestWorld.start(WaterPumbPlanActivity.class, opened);
        click(screen, R.id.tv_feed); // an empty plan starts as one whole-day auto segment
        done(screen);
        for (String mac : new String[]{MAC, "ACCF23200002"}) {
            // The whole-day auto segment is written to each member with 0:00 as both start and
            // end, wire mode 1 and gears 100.
            assertArrayEquals(new byte[]{0, 0, 0, 0, 1, 100}, (byte[]) state(mac, "AutoTime00"));
            assertArrayEquals(UNUSED, (byte[]) state(mac, "AutoTime47"));
        }
    }

    @Test
    public void governorPlan() {
        pump(GOVERNOR, MAC);
        report(MAC, slots(new byte[]{6, 30, 18, 0, 1, 60}));
        WaterPumbGovernorPlanActivity screen = start(WaterPumbGovernorPlanActivity.class, MAC);
        // 6:30 to 18:00 traces to 390 to 1080 minutes; wire mode 1 reads as mode 2 with gears 60.
        assertSegment(ring(screen, R.id.timer_circle_view).get(0), 390, 1080, 2, 60);
        click(screen, R.id.tv_outage);
        click(screen, R.id.btn_select_feed);
        assertEquals("Pause mode", text(screen, R.id.tv_mode_title));
        click(screen, R.id.btn_start_time);
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_np_hour)).setValue(7);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        done(screen);
        // Only the start hour changed, so 7:30 keeps its minutes; pause mode goes out as wire mode
        // 2 with gears 0.
        assertArrayEquals(new byte[]{7, 30, 18, 0, 2, 0}, (byte[]) state(MAC, "AutoTime00"));
        assertArrayEquals(UNUSED, (byte[]) state(MAC, "AutoTime01"));
    }
}
