/*
 * Sends commands through each model class to a device in the simulated cloud and checks that the
 * report coming back lands in the model's fields and posts UpdateListEvent. The test registers
 * itself on the default EventBus before each test and counts events in onUpdate; each test zeroes
 * the count after binding, so it covers only the commands sent, and idles before reading because
 * reports arrive through queued callbacks. slots builds the 48 AutoTime entries a timer command
 * writes.
 */
package com.example.jiebao.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.jiebao.TestWorld;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.model.CustomizeTimer;
import com.example.jiebao.common.model.Feeder;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.model.WirelessSwitch;
import com.galraro.model.WavePumpTimer;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A command reaches the device, and its report comes back into the model's fields with UpdateListEvent. */
@RunWith(RobolectricTestRunner.class)
public class ModelReportTest {
    /**
     * Counts UpdateListEvent posts; reset after binding so only events caused by the test's own
     * commands count.
     */
    private int updates;

    @Subscribe
    public void onUpdate(UpdateListEvent event) {
        updates++;
    }

    @Before
    public void setUp() {
        TestWorld.reset();
        TestWorld.login("13800000001", "secret12");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus outlives the test instance, so without this an old instance would keep
        // receiving events in later tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds AutoTime00 to AutoTime47; the first used.length slots take the given arrays and the
     * rest are filled with 0xEE bytes of the given length, so slots(6, a, b) yields a, b and 46
     * filler slots, and arrays past the 48th are ignored.
     */
    private static Map<String, byte[]> slots(int length, byte[]... used) {
        Map<String, byte[]> code = new ConcurrentHashMap<>();
        for (int i = 0; i < 48; i++) {
            byte[] empty = new byte[length];
            Arrays.fill(empty, (byte) 0xEE);
            code.put(String.format("AutoTime%02d", i), i < used.length ? used[i] : empty);
        }
        return code;
    }

    @Test
    public void waterPumpTimerSlotsComeBackAsCustomizeTimers() {
        WaterPump pump = TestWorld.bind("02039876751049deb404d1d89221ec4b", "ACCF23000001");
        updates = 0;
        // Two slots are given and exactly two timers come back, so the 46 filler slots produce
        // none.
        pump.sendCommand(slots(6, new byte[]{8, 30, 17, 0, 1, 80}, new byte[]{20, 0, 22, 0, 0, 50}));
        TestWorld.idle();

        // The slot's bytes reach the device state unchanged before the model reads them back.
        assertArrayEquals(new byte[]{8, 30, 17, 0, 1, 80}, (byte[]) GizWorld.state("ACCF23000001").get("AutoTime00"));
        List<CustomizeTimer> timers = pump.getTimerData();
        assertEquals(2, timers.size());
        // 510 is 8×60+30 and 1020 is 17×60, matching the first slot's first four bytes read as
        // hour and minute pairs; the second slot's 20, 0 gives 1200 the same way.
        assertEquals(510, timers.get(0).getStartTime());
        assertEquals(1020, timers.get(0).getEndTime());
        assertEquals(2, timers.get(0).getMode());
        assertEquals(80, timers.get(0).getGears());
        assertEquals(1200, timers.get(1).getStartTime());
        // One command, one report, one event.
        assertEquals(1, updates);
    }

    @Test
    public void wavePumpModeAndTimerSlots() {
        WavePump pump = TestWorld.bind("1d8c63eaccac4205b92c84d77d5a08fb", "ACCF23000002");
        updates = 0;
        pump.setSine(70, 5);
        TestWorld.idle();
        assertEquals(WavePump.MODE_SINE, pump.mMode);
        assertEquals(70, pump.mFlow);
        assertEquals(5, pump.mFrequency);

        // Eight bytes per wave-pump slot against six for the water pump; 480 and 720 are 8×60 and
        // 12×60, and flow 60 and frequency 9 are the slot's sixth and seventh bytes.
        pump.sendCommand(slots(8, new byte[]{8, 0, 12, 0, 1, 60, 9, 1}));
        TestWorld.idle();
        List<WavePumpTimer> timers = pump.getTimerData();
        assertEquals(1, timers.size());
        assertEquals(480, timers.get(0).getStartTime());
        assertEquals(720, timers.get(0).getEndTime());
        assertEquals(60, timers.get(0).getFlow());
        assertEquals(9, timers.get(0).getFreq());
        assertTrue(timers.get(0).getPulseTide());
        // setSine and the slot command each post one event.
        assertEquals(2, updates);
    }

    @Test
    public void feederSwitchAndPortion() {
        Feeder feeder = TestWorld.bind("0cdca0490a1747f1b90aff0e1ae5293a", "ACCF23000003");
        updates = 0;
        feeder.sendCommand("SwitchON", true);
        feeder.setDeal(3);
        TestWorld.idle();
        assertTrue(feeder.mSwitch);
        assertEquals(3, feeder.mDeal);
        assertEquals(2, updates);
    }

    @Test
    public void titrantPumpChannelTimeTableAndCalibration() {
        TitrantPump pump = TestWorld.bind("25c5b146791f465bbefdbfd312b9e8ea", "ACCF23000004");
        byte[] table = new byte[96];
        // Every byte after the first four stays 0xFF, and the model must hold the whole 96-byte
        // array exactly as sent.
        Arrays.fill(table, (byte) 0xFF);
        System.arraycopy(new byte[]{8, 30, 0x01, (byte) 0xF4}, 0, table, 0, 4);
        updates = 0;
        pump.sendCommand("CH2SWTime", table);
        pump.sendCommand("channe2", true);
        pump.adjust(true, 40, 2);
        TestWorld.idle();
        assertArrayEquals(table, pump.mChSwTime2);
        assertTrue(pump.mChanne2);
        assertTrue(pump.mCalSw);
        assertEquals(40, pump.mCalib);
        assertEquals(2, pump.mCalSet);
        // Three commands, three events: the table, the channel switch and the calibration.
        assertEquals(3, updates);
    }

    @Test
    public void lightSwitchAndMode() {
        SixRoadLight light = TestWorld.bind("83139ec4bc7a406495a8a52aa6d3e75d", "ACCF23000005");
        updates = 0;
        light.sendCommand("switch", true);
        light.sendCommand(SixRoadLight.KEY_MODE, 3);
        TestWorld.idle();
        assertTrue(light.mSwitch);
        assertEquals(3, light.mMode);
        assertEquals(2, updates);
    }

    @Test
    public void switchChannelsManualAndTimer() {
        WirelessSwitch ws = TestWorld.bind("db6a58856402414283ec174642629eea", "ACCF23000006");
        updates = 0;
        // setManual(1) sets mManual2 while mManual1 stays false, and setTimer(0) sets mTimer1On,
        // so both take zero-based channel numbers.
        ws.setManual(1, true);
        ws.setManual(7, true); // any channel past the third is the fourth
        ws.setTimer(0, true);
        ws.sendCommand("channe3", true);
        TestWorld.idle();
        // Manual4 is checked in the device state as well as in the model.
        assertEquals(true, GizWorld.state("ACCF23000006").get("Manual4"));
        assertTrue(ws.mManual2);
        assertTrue(ws.mManual4);
        assertFalse(ws.mManual1);
        assertTrue(ws.mTimer1On);
        assertTrue(ws.mChanne3);
        assertEquals(4, updates);
    }
}
