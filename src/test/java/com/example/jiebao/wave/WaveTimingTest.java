package com.example.jiebao.wave;

import static com.example.jiebao.wave.WaveWorld.WAVE1;
import static com.example.jiebao.wave.WaveWorld.click;
import static com.example.jiebao.wave.WaveWorld.clickText;
import static com.example.jiebao.wave.WaveWorld.pump;
import static com.example.jiebao.wave.WaveWorld.slots;
import static com.example.jiebao.wave.WaveWorld.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.jiebao.R;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The 24-hour timer editor, mode selection, and the timer slots' bytes. */
@RunWith(RobolectricTestRunner.class)
public class WaveTimingTest {
    static final String MAC = "ACCF23005201";
    static final byte EE = (byte) 0xEE;

    @Before
    public void setUp() {
        WaveWorld.reset();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String times(Activity a) {
        return text(a, R.id.btn_start_time) + "-" + text(a, R.id.btn_end_time);
    }

    private static void done(Activity a) {
        clickText(a.getWindow().getDecorView(), a.getString(R.string.text_done));
    }

    private static void setTime(Activity a, int button, int hour, int minute) {
        click(a, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.dialog_np_hour)).setValue(hour);
        ((NumberPicker) dialog.findViewById(R.id.dialog_np_minute)).setValue(minute);
        click(dialog.findViewById(R.id.dialog_btn_ok));
    }

    /** Mode selection as the editor opens it for a result; the choices clicked, then Done; the result delivered. */
    private static void selectMode(Activity editor, int... clicks) {
        ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
        ModeSelectionActivity selection = start(ModeSelectionActivity.class, opened.intent);
        for (int id : clicks) {
            click(selection, id);
        }
        done(selection);
        assertTrue(selection.isFinishing());
        shadowOf(editor).receiveResult(opened.intent, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
    }

    @Test
    public void editorAddsMovesSetsPicksDeletesAndWritesTheSlots() {
        pump(WAVE1, MAC, slots(new byte[]{8, 0, 12, 0, 1, 80, 50, 1}, new byte[]{14, 0, 18, 0, 2, 70, 60, 0}));
        WavePumbTimingActivity a = start(WavePumbTimingActivity.class, MAC);
        assertEquals("08:00-12:00", times(a));
        assertEquals(a.getString(R.string.text_classic_mode), text(a, R.id.tv_mode_title));

        click(a, R.id.iv_right); // the gap after the slot becomes a slot
        assertEquals("12:00-14:00", times(a));
        click(a, R.id.iv_left);
        assertEquals("08:00-12:00", times(a));
        click(a, R.id.iv_right);
        click(a, R.id.iv_right);
        assertEquals("14:00-18:00", times(a));

        setTime(a, R.id.btn_start_time, 15, 30);
        setTime(a, R.id.btn_end_time, 19, 0);
        assertEquals("15:30-19:00", times(a));
        click(a, R.id.rl_mode);
        selectMode(a, R.id.iv_select_radom);
        assertEquals(a.getString(R.string.text_radom_mode), text(a, R.id.tv_mode_title));

        click(a, R.id.btn_delete); // the 15:30 slot goes; the first is selected
        assertEquals("08:00-12:00", times(a));
        done(a);
        Map<String, Object> state = GizWorld.state(MAC);
        assertArrayEquals(new byte[]{8, 0, 12, 0, 1, 80, 50, 1}, (byte[]) state.get("AutoTime00"));
        assertArrayEquals(new byte[]{12, 0, 14, 0, 1, 100, 95, 0}, (byte[]) state.get("AutoTime01"));
        assertArrayEquals(new byte[]{EE, EE, EE, EE, EE, EE, EE, EE}, (byte[]) state.get("AutoTime47"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void moreThan48SlotsAreRefusedAndAGroupGetsTheSameMap() {
        WavePump one = pump(WAVE1, MAC, slots(new byte[]{6, 0, 7, 0, 4, 60, 0, 0}));
        WavePump two = pump(WAVE1, "ACCF23005202");
        WavePumbTimingActivity a = start(WavePumbTimingActivity.class, MAC);
        List<WavePumpTimer> list = ((WavePumbTimerCircleView) a.findViewById(R.id.time_cicle_view)).getCustomizeTimerList();
        for (int i = 0; i < 48; i++) {
            list.add(new WavePumpTimer(0, 8 * 60 + i, 8 * 60 + i + 1, ""));
        }
        done(a);
        assertEquals("timer error.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        a = start(WavePumbTimingActivity.class, WaveWorld.group(one, two));
        done(a);
        WaveWorld.await(() -> GizWorld.state("ACCF23005202").get("AutoTime00") != null);
        assertArrayEquals(new byte[]{6, 0, 7, 0, 4, 60, 0, 0}, (byte[]) GizWorld.state("ACCF23005202").get("AutoTime00"));
        assertArrayEquals((byte[]) GizWorld.state(MAC).get("AutoTime01"), (byte[]) GizWorld.state("ACCF23005202").get("AutoTime01"));
    }

    @Test
    public void slotBytesFollowTheModeAndComeBackDecoded() {
        WavePump pump = pump(WAVE1, MAC, slots(new byte[]{1, 0, 2, 0, 1, 80, 50, 1}, new byte[]{2, 0, 3, 0, 2, 70, 60, 1},
                new byte[]{3, 0, 4, 0, 3, 30, 20, 1}, new byte[]{4, 0, 5, 0, 4, 60, 40, 1}, new byte[]{5, 0, 6, 0, 5, 10, 0, 0},
                new byte[8])); // all zero: unused
        done(start(WavePumbTimingActivity.class, MAC));
        Map<String, Object> state = GizWorld.state(MAC);
        assertArrayEquals(new byte[]{1, 0, 2, 0, 1, 80, 50, 1}, (byte[]) state.get("AutoTime00")); // classic: flow, freq, pulse tide
        assertArrayEquals(new byte[]{2, 0, 3, 0, 2, 70, 60, 0}, (byte[]) state.get("AutoTime01")); // sine: no pulse tide
        assertArrayEquals(new byte[]{3, 0, 4, 0, 3, 100, 0, 0}, (byte[]) state.get("AutoTime02")); // random: 100
        assertArrayEquals(new byte[]{4, 0, 5, 0, 4, 60, 0, 0}, (byte[]) state.get("AutoTime03")); // constant: flow
        assertArrayEquals(new byte[]{5, 0, 6, 0, 5, 100, 0, 0}, (byte[]) state.get("AutoTime04")); // feeding: 100
        assertArrayEquals(new byte[]{EE, EE, EE, EE, EE, EE, EE, EE}, (byte[]) state.get("AutoTime05"));
        List<WavePumpTimer> decoded = pump.getTimerData();
        assertEquals(5, decoded.size());
        assertEquals(180, decoded.get(2).getStartTime());
        assertEquals(100, decoded.get(2).getFlow());
        assertTrue(decoded.get(0).getPulseTide());

        WaveWorld.report(MAC, slots(new byte[]{0, 0, 0, 0, 2, 60, 90, 0})); // the full-day slot
        decoded = pump.getTimerData();
        assertEquals(1, decoded.size());
        assertEquals(360f, decoded.get(0).getSweepAngle(), 0f);
        done(start(WavePumbTimingActivity.class, MAC));
        assertArrayEquals(new byte[]{0, 0, 0, 0, 2, 60, 90, 0}, (byte[]) GizWorld.state(MAC).get("AutoTime00"));
    }

    @Test
    public void modeSelectionReturnsTheSlotOrWritesTheLinkage() {
        WavePumpTimer slot = new WavePumpTimer(0, 60, 120, "");
        slot.setMode(1);
        ModeSelectionActivity a = start(ModeSelectionActivity.class, new Intent().putExtra("data", slot));
        click(a, R.id.iv_sine_set);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.dialog_seek_flow)).setProgress(30);
        ((SeekBar) dialog.findViewById(R.id.dialog_seek_freq)).setProgress(40);
        click(dialog.findViewById(R.id.dialog_btn_ok));
        done(a);
        assertEquals(1, shadowOf(a).getResultCode());
        WavePumpTimer back = (WavePumpTimer) shadowOf(a).getResultIntent().getSerializableExtra("data");
        assertEquals(2, back.getMode());
        assertEquals(30, back.getFlow());
        assertEquals(40, back.getFreq());

        pump(WAVE1, MAC, "SwitchON", true);
        LinkageModel linkage = new LinkageModel();
        linkage.setMode(1);
        a = start(ModeSelectionActivity.class, MAC, "isFromLinkage", true, "linkageModel", linkage);
        click(a, R.id.iv_constant_set);
        dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.dialog_seek_flow)).setProgress(55);
        click(dialog.findViewById(R.id.dialog_btn_ok));
        done(a);
        Map<String, Object> state = GizWorld.state(MAC);
        assertEquals(1, state.get("Linkage"));
        assertEquals(WavePump.MODE_CONSTANT_CURRENT, state.get("Mode"));
        assertEquals(55, state.get("Flow"));
    }
}
