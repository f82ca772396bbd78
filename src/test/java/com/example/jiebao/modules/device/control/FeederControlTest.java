/*
 * Checks the feeder control screen against its data points in GizWorld. Clicks on the screen write
 * data points, and reports pushed into GizWorld redraw the screen once pending work is idled.
 * setUp logs in, binds a feeder at MAC and opens its screen through Screens.open, keeping it in
 * screen for every test. feedTime reads one feeding-time row by its position.
 */
package com.example.jiebao.modules.device.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.modules.device.control.activity.FeederControlActivity;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Job 6: the feeder's own data points, its feeding times and its fault dialog. */
@RunWith(RobolectricTestRunner.class)
public class FeederControlTest {
    static final String FEEDER = "0cdca0490a1747f1b90aff0e1ae5293a";
    static final String MAC = "ACCF23000091";

    private FeederControlActivity screen;

    @Before
    public void setUp() {
        TestWorld.reset();
        TestWorld.login("13800000009", "secret99");
        TestWorld.bind(FEEDER, MAC);
        screen = Screens.open(a -> FeederControlActivity.open(a, MAC));
    }

    private TextView feedTime(int index) {
        // The index is zero-based within ll_feed_times, so index 2 is the row labelled "Feeding
        // time 3".
        return (TextView) ((ViewGroup) screen.findViewById(R.id.ll_feed_times)).getChildAt(index);
    }

    @Test
    public void powerFeedModeTimerTimesPortionAndClock() {
        TestWorld.click(screen, R.id.cb_botton);
        TestWorld.click(screen, R.id.btn_manual_feed);
        TestWorld.click(screen, R.id.tv_mode);
        TestWorld.click(screen, R.id.switch_view);
        Map<String, Object> state = GizWorld.state(MAC);
        assertEquals(true, state.get("SwitchON"));
        assertEquals(true, state.get("Manual"));
        assertEquals(true, state.get("Mode"));
        assertEquals(true, state.get("TimerON"));
        // Mode true is shown as "Mode 2".
        assertEquals("Mode 2", Screens.text(screen, R.id.tv_mode));

        // Tapping a row opens a time-picker dialog. setTime confirms 7:45, and Timer3 becomes the
        // two bytes {7, 45}.
        TestWorld.click(feedTime(2));
        Screens.setTime(7, 45);
        assertArrayEquals(new byte[]{7, 45}, (byte[]) GizWorld.state(MAC).get("Timer3"));
        assertEquals("Feeding time 3: 07:45", feedTime(2).getText().toString());
        // A long click clears that slot, and the row then shows Off.
        feedTime(2).performLongClick();
        TestWorld.idle();
        assertEquals("Feeding time 3: Off", feedTime(2).getText().toString());

        // Deal is reported as 3 first so that the plus button has a known starting value: 3
        // becomes 4.
        GizWorld.report(MAC, Collections.singletonMap("Deal", 3));
        TestWorld.idle();
        TestWorld.click(screen, R.id.iv_deal_plus);
        assertEquals(4, GizWorld.state(MAC).get("Deal"));
        assertEquals("4", Screens.text(screen, R.id.tv_deal));

        TestWorld.click(screen, R.id.tv_set_time);
        TestWorld.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));
        // The OK button writes the current clock time as four bytes. The contents depend on when
        // the test runs, so only the length is checked.
        assertEquals(4, ((byte[]) GizWorld.state(MAC).get("HMSData")).length);
    }

    @Test
    public void feedingTimesAreTwoBytesAndFFIsNotSet() {
        Map<String, Object> report = new HashMap<>();
        report.put("Timer1", new byte[]{6, 30});
        // -1 is the signed form of the byte 0xFF; two 0xFF bytes mean the time is not set, and the
        // row shows Off. Row 11 was never reported and also shows Off.
        report.put("Timer2", new byte[]{-1, -1});
        GizWorld.report(MAC, report);
        TestWorld.idle();
        assertEquals("Feeding time 1: 06:30", feedTime(0).getText().toString());
        assertEquals("Feeding time 2: Off", feedTime(1).getText().toString());
        assertEquals("Feeding time 12: Off", feedTime(11).getText().toString());
    }

    @Test
    public void aFaultInAReportShowsItsDialog() {
        // The fault flag is nested under "alerts" in the report, and its dialog shows the matching
        // UART error string.
        GizWorld.report(MAC, Collections.singletonMap("alerts", Collections.singletonMap("Fault_UART", true)));
        TestWorld.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Screens.dialogText(dialog).contains(screen.getString(R.string.text_device_error_uart)));
    }
}
