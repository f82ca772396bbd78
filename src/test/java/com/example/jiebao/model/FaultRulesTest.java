/*
 * Feeds fault reports for bound models through the simulated cloud and checks the flags they set,
 * the alert dialogs they show and the three-minute quiet window between alerts. Every report
 * passes through report, which nests the fault map under a section key, sends it with
 * GizWorld.report and idles so the model has handled it before the assertions. Each test sets up
 * an activity before reporting, because alerts are read back as Robolectric's latest dialog, and
 * leaves the quiet window by moving the shadow clock forward.
 */
package com.example.jiebao.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.example.jiebao.TestWorld;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Feeder;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.modules.device.control.Screens;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A fault in a report sets the model's flag and alerts, at most once every three minutes. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.example.jiebao.common.model") // its clock is the test's
public class FaultRulesTest {
    /**
     * Only fault uses this MAC; it is the titrant pump bound in the last test.
     */
    private static final String MAC = "ACCF23000007";

    private static void fault(String key, boolean on) {
        report(MAC, "faults", Collections.singletonMap(key, on));
    }

    /**
     * The section is the report's top-level key: these tests send feeder faults under "alerts" and
     * pump faults under "faults".
     */
    private static void report(String mac, String section, Map<String, Object> faults) {
        Map<String, Object> report = new HashMap<>();
        report.put(section, faults);
        GizWorld.report(mac, report);
        // Idling here lets each report be handled before the caller asserts or sends the next one.
        TestWorld.idle();
    }

    /** Each fault alone (its alert starts its quiet window), all cleared, then all at once. */
    private static void everyFaultAloneThenAllAtOnce(String mac, String section, String... keys) {
        Map<String, Object> all = new HashMap<>();
        // For keys A and B this sends {A:true}, {B:true}, {A:false, B:false}, then {A:true,
        // B:true}; the last report comes while each key is still inside the window its own alert
        // opened.
        for (String key : keys) {
            report(mac, section, Collections.singletonMap(key, true));
            all.put(key, false);
        }
        report(mac, section, all);
        // replaceAll keeps the same key set and turns every value true for the final report.
        all.replaceAll((key, on) -> true);
        report(mac, section, all);
    }

    /**
     * The water pump and the wave pump are both checked against these water-pump keys.
     */
    private static final String[] PUMP_FAULTS = {WaterPump.KEY_FAULT_OVER_CURRENT, WaterPump.KEY_FAULT_OVER_OLTAGE,
            WaterPump.KEY_FAULT_OVER_TEMP, WaterPump.KEY_FAULT_UNDER_VOLTAGE, WaterPump.KEY_FAULT_LOCKEDROTOR,
            WaterPump.KEY_FAULT_NO_LIVELOAD, WaterPump.KEY_FAULT_UART};

    @Test
    public void aFaultInsideItsQuietWindowLeavesTheReportsOtherFaultsRead() {
        TestWorld.reset();
        TestWorld.login("13800000001", "secret12");
        Feeder feeder = TestWorld.bind("0cdca0490a1747f1b90aff0e1ae5293a", "ACCF23000008");
        WaterPump water = TestWorld.bind("02039876751049deb404d1d89221ec4b", "ACCF23000009");
        WavePump wave = TestWorld.bind("f0d844ab0d4947ac9527a286160bc705", "ACCF2300000A");
        Robolectric.buildActivity(Activity.class).setup();

        everyFaultAloneThenAllAtOnce("ACCF23000008", "alerts", Feeder.KEY_FAULT_UART, Feeder.KEY_OVERCURRENT);
        assertTrue(feeder.isFaultUart && feeder.isOverCurrent);
        // After the combined report every flag must be set, even though each key is still inside
        // its quiet window.
        everyFaultAloneThenAllAtOnce("ACCF23000009", "faults", PUMP_FAULTS);
        assertTrue(water.isOverCurrent && water.isOverVoltage && water.isOverTemp && water.isUndervoltage
                && water.isLockedrotor && water.isNoLiveLoad && water.isUart);
        everyFaultAloneThenAllAtOnce("ACCF2300000A", "faults", PUMP_FAULTS);
        assertTrue(wave.isOverCurrent && wave.isOverVoltage && wave.isOverTemp && wave.isUndervoltage
                && wave.isLockedrotor && wave.isNoLiveLoad && wave.isUart);
    }

    /** A fault that comes back after its first alert's screen was closed alerts in the screen now open. */
    @Test
    public void aRepeatedFaultAlertsInTheCurrentScreenWithTheCurrentName() {
        TestWorld.reset();
        TestWorld.login("13800000001", "secret12");
        Device[] models = {TestWorld.bind("0cdca0490a1747f1b90aff0e1ae5293a", "ACCF23000008"),
                TestWorld.bind("02039876751049deb404d1d89221ec4b", "ACCF23000009"),
                TestWorld.bind("f0d844ab0d4947ac9527a286160bc705", "ACCF2300000A")};
        // Indexed like models: the feeder reports under "alerts", both pumps under "faults".
        String[] sections = {"alerts", "faults", "faults"};
        for (int i = 0; i < models.length; i++) {
            String mac = models[i].getGizWifiDevice().getMacAddress();
            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
            // The same key is reported to all three models.
            report(mac, sections[i], Collections.singletonMap(WaterPump.KEY_FAULT_UART, true));
            Dialog alert = ShadowDialog.getLatestDialog();
            alert.dismiss();
            // The first activity is destroyed after its alert is dismissed, so the repeat can only
            // show in the activity built next.
            first.pause().stop().destroy();

            Robolectric.buildActivity(Activity.class).setup();
            // Renaming between the two reports checks that the alert reads the device name when it
            // fires, not the name from the first alert.
            models[i].getGizWifiDevice().setCustomInfo(null, "Tank " + i);
            // Exactly three minutes is enough to leave the quiet window opened by the first alert.
            ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
            report(mac, sections[i], Collections.singletonMap(WaterPump.KEY_FAULT_UART, true));
            Dialog again = ShadowDialog.getLatestDialog();
            assertNotSame(alert, again);
            assertTrue(again.isShowing());
            assertTrue(Screens.dialogText(again).contains("Tank " + i));
        }
    }

    @Test
    public void faultSetsItsFlagAndAlertsOnceInThreeMinutes() {
        TestWorld.reset();
        TestWorld.login("13800000001", "secret12");
        TitrantPump pump = TestWorld.bind("5b3c136fd4b74f3fb2a366a254c76c9a", MAC);
        // An activity is running so the alert has a screen to show in.
        Robolectric.buildActivity(Activity.class).setup();

        fault(TitrantPump.KEY_FAULT_OPEN_CIRCUIT, true);
        assertTrue(pump.isOpenCircuit);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.dismiss();

        // inside the quiet window the flag follows the report, but no alert comes
        fault(TitrantPump.KEY_FAULT_OPEN_CIRCUIT, false);
        assertFalse(pump.isOpenCircuit);
        fault(TitrantPump.KEY_FAULT_OPEN_CIRCUIT, true);
        assertTrue(pump.isOpenCircuit);
        assertFalse(alert.isShowing());

        // Moving the shadow clock forward three minutes ends the window the first alert opened, so
        // the next report alerts again.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        fault(TitrantPump.KEY_FAULT_OPEN_CIRCUIT, true);
        alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.dismiss();

        // the screen's own check shows the first fault that is set
        fault(TitrantPump.KEY_FAULT_UART, true);
        ShadowDialog.getLatestDialog().dismiss();
        // showError is called directly on a new activity, and the test expects a showing dialog
        // other than the alert raised at the three-minute mark.
        pump.showError(Robolectric.buildActivity(Activity.class).setup().get());
        assertNotSame(alert, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
