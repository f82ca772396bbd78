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
import android.os.Looper;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.modules.device.control.activity.WaveMakingPumpControlActivity;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
