package com.example.jiebao.wave;

import static com.example.jiebao.wave.WaveWorld.WAVE1;
import static com.example.jiebao.wave.WaveWorld.click;
import static com.example.jiebao.wave.WaveWorld.pump;
import static com.example.jiebao.wave.WaveWorld.report;
import static com.example.jiebao.wave.WaveWorld.start;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.modules.device.control.activity.wave_pumb.WavePumpManuallyActivity;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The manual screen: stepping through the manual modes, and each mode's own dialog. */
@RunWith(RobolectricTestRunner.class)
public class WaveManualTest {
    static final String MAC = "ACCF23005101";

    @Before
    public void setUp() {
        WaveWorld.reset();
    }

    /** Presses the button n times; after each, the mode the screen shows and the device's Mode/FeedSwitch. */
    private static List<String> press(WavePumpManuallyActivity a, int button, int n) {
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            click(a, button);
            Map<String, Object> state = GizWorld.state(MAC);
            seen.add(((TextView) a.findViewById(R.id.tv_model)).getText() + " " + state.get("Mode") + " " + state.get("FeedSwitch"));
        }
        return seen;
    }

    @Test
    public void leftAndRightCycleFeedClassicSineRandomConstantInOrder() {
        pump(WAVE1, MAC, "SwitchON", true, "Mode", 0, "FeedSwitch", false);
        WavePumpManuallyActivity a = start(WavePumpManuallyActivity.class, MAC);
        assertEquals(Arrays.asList("Sine 1 false", "Random 2 false", "Constant speed 3 false", "Feeding 3 true",
                "Classic 0 false"), press(a, R.id.iv_right, 5));
        assertEquals(Arrays.asList("Feeding 0 true", "Constant speed 3 false", "Random 2 false", "Sine 1 false",
                "Classic 0 false"), press(a, R.id.iv_left, 5));
    }

    private static Dialog openModeDialog(WavePumpManuallyActivity a, int flow) {
        click(a, R.id.iv_model);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (flow >= 0) {
            ((SeekBar) dialog.findViewById(R.id.dialog_seek_flow)).setProgress(flow);
        }
        return dialog;
    }

    @Test
    public void modeButtonOpensThatModesDialogAndWritesItsValues() {
        WavePump one = pump(WAVE1, MAC, "SwitchON", true, "Mode", 0, "Flow", 50, "Frequency", 40);
        WavePumpManuallyActivity a = start(WavePumpManuallyActivity.class, MAC);
        Dialog dialog = openModeDialog(a, 70);
        ((SeekBar) dialog.findViewById(R.id.dialog_seek_freq)).setProgress(30);
        ((CheckBox) dialog.findViewById(R.id.dialog_cb_pulse_tide)).setChecked(true);
        click(dialog.findViewById(R.id.dialog_btn_ok));
        Map<String, Object> state = GizWorld.state(MAC);
        assertEquals(Arrays.asList(0, 70, 30, true), Arrays.asList(state.get("Mode"), state.get("Flow"), state.get("Frequency"), state.get("PulseTide")));

        report(MAC, "Mode", 1);
        click(openModeDialog(a, 20).findViewById(R.id.dialog_btn_ok));
        assertEquals(Arrays.asList(1, 20), Arrays.asList(GizWorld.state(MAC).get("Mode"), GizWorld.state(MAC).get("Flow")));

        report(MAC, "Mode", 3);
        click(openModeDialog(a, 90).findViewById(R.id.dialog_btn_ok));
        assertEquals(Arrays.asList(3, 90), Arrays.asList(GizWorld.state(MAC).get("Mode"), GizWorld.state(MAC).get("Flow")));

        report(MAC, "FeedSwitch", true, "FeedTime", 5);
        dialog = openModeDialog(a, -1);
        ((NumberPicker) dialog.findViewById(R.id.dialog_np_feed_time)).setValue(12);
        click(dialog.findViewById(R.id.dialog_btn_ok));
        assertEquals(12, GizWorld.state(MAC).get("FeedTime"));
        assertEquals(true, GizWorld.state(MAC).get("FeedSwitch"));

        WavePump two = pump(WAVE1, "ACCF23005102", "Mode", 2);
        report(MAC, "FeedSwitch", false, "Mode", 1);
        a = start(WavePumpManuallyActivity.class, WaveWorld.group(one, two));
        click(a, R.id.iv_right); // the group takes the step from its first member: sine to random
        assertEquals(2, GizWorld.state(MAC).get("Mode"));
        assertEquals(2, GizWorld.state("ACCF23005102").get("Mode"));
        assertEquals(false, GizWorld.state("ACCF23005102").get("FeedSwitch"));
    }
}
