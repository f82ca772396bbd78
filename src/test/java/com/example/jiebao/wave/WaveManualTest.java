/*
 * Tests the manual control screen. The left and right arrows step through five modes, and each
 * step writes Mode and FeedSwitch to the device. The mode button opens a dialog chosen by the
 * device's current Mode and FeedSwitch, and writes only the values that dialog holds. A group
 * screen applies the step and its first member's values to every member.
 */
package com.example.jiebao.wave;

import static com.example.jiebao.TestWorld.click;
import static com.example.jiebao.wave.WaveWorld.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.modules.device.control.activity.wave_pumb.WavePumpManuallyActivity;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The manual screen: stepping through the manual modes, and each mode's own dialog. */
@RunWith(RobolectricTestRunner.class)
public class WaveManualTest {
    static final String MAC = "ACCF23005101", MAC2 = "ACCF23005102";

    @Before
    public void setUp() {
        WaveWorld.reset();
    }

    /** The device's Mode, Flow, Frequency, PulseTide, FeedSwitch, FeedTime. */
    private static String state(String mac) {
        Map<String, Object> s = GizWorld.state(mac);
        return s.get("Mode") + " " + s.get("Flow") + " " + s.get("Frequency") + " " + s.get("PulseTide") + " "
                + s.get("FeedSwitch") + " " + s.get("FeedTime");
    }

    /** Presses the button n times; after each, the mode the screen shows, the device's Mode and FeedSwitch. */
    private static List<String> press(WavePumpManuallyActivity a, int button, int n) {
        List<String> seen = new ArrayList<>();
        // Reads GizWorld's state for MAC only, so it fits only single-pump screens.
        for (int i = 0; i < n; i++) {
            click(a, button);
            Map<String, Object> s = GizWorld.state(MAC);
            seen.add(((TextView) a.findViewById(R.id.tv_model)).getText() + " " + s.get("Mode") + " " + s.get("FeedSwitch"));
        }
        return seen;
    }

    @Test
    public void leftAndRightCycleFeedClassicSineRandomConstantInOrder() {
        pump(WAVE1, MAC, "SwitchON", true, "Mode", 0, "FeedSwitch", false);
        WavePumpManuallyActivity a = start(WavePumpManuallyActivity.class, MAC);
        // Feeding is not its own Mode value. It keeps Mode 3 and sets FeedSwitch true, and the
        // next step clears it back to Classic 0.
        assertEquals(Arrays.asList("Sine 1 false", "Random 2 false", "Constant speed 3 false", "Feeding 3 true",
                "Classic 0 false"), press(a, R.id.iv_right, 5));
        assertEquals(Arrays.asList("Feeding 0 true", "Constant speed 3 false", "Random 2 false", "Sine 1 false",
                "Classic 0 false"), press(a, R.id.iv_left, 5));
    }

    @Test
    public void modeButtonOpensThatModesDialogAndWritesItsValues() {
        WavePump one = pump(WAVE1, MAC, "SwitchON", true, "Mode", 0, "Flow", 50, "Frequency", 40, "FeedTime", 5);
        WavePumpManuallyActivity a = start(WavePumpManuallyActivity.class, MAC);
        // A check-box value of 1 means checked, so pulse tide goes on.
        dialog(a, R.id.iv_model, R.id.dialog_seek_flow, 70, R.id.dialog_seek_freq, 30, R.id.dialog_cb_pulse_tide, 1);
        assertEquals("0 70 30 true false 5", state(MAC)); // classic
        // Reporting a new Mode makes the next tap open that mode's dialog. Values the dialog lacks
        // keep their state: the sine dialog leaves pulse tide true.
        report(MAC, "Mode", 1);
        dialog(a, R.id.iv_model, R.id.dialog_seek_flow, 20, R.id.dialog_seek_freq, 10);
        assertEquals("1 20 10 true false 5", state(MAC)); // sine
        report(MAC, "Mode", 3);
        dialog(a, R.id.iv_model, R.id.dialog_seek_flow, 90);
        assertEquals("3 90 10 true false 5", state(MAC)); // constant speed
        report(MAC, "FeedSwitch", true);
        // With FeedSwitch true the feeding dialog opens, and only FeedTime changes.
        dialog(a, R.id.iv_model, R.id.dialog_np_feed_time, 12);
        assertEquals("3 90 10 true true 12", state(MAC)); // feeding

        WavePump two = pump(WAVE1, MAC2, "Mode", 2);
        report(MAC, "FeedSwitch", false, "Mode", 1);
        a = start(WavePumpManuallyActivity.class, WaveWorld.group(one, two));
        click(a, R.id.iv_right); // the group steps from its first member: sine to random
        // The second pump gets Mode 2 and also the first pump's Flow 90, Frequency 10 and
        // PulseTide true. Its FeedTime was never reported, so it stays null.
        assertEquals("2 90 10 true false null", state(MAC2));
    }
}
