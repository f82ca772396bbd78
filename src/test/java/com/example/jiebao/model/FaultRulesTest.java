package com.example.jiebao.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.example.jiebao.TestWorld;
import com.example.jiebao.common.model.TitrantPump;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
    private static final String MAC = "ACCF23000007";

    private static void fault(String key, boolean on) {
        Map<String, Object> report = new HashMap<>();
        report.put("faults", Collections.singletonMap(key, on));
        GizWorld.report(MAC, report);
        TestWorld.idle();
    }

    @Test
    public void faultSetsItsFlagAndAlertsOnceInThreeMinutes() {
        TestWorld.reset();
        TestWorld.login("13800000001", "secret12");
        TitrantPump pump = TestWorld.bind("5b3c136fd4b74f3fb2a366a254c76c9a", MAC);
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

        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        fault(TitrantPump.KEY_FAULT_OPEN_CIRCUIT, true);
        assertTrue(alert.isShowing());
        alert.dismiss();

        // the screen's own check shows the first fault that is set
        fault(TitrantPump.KEY_FAULT_UART, true);
        ShadowDialog.getLatestDialog().dismiss();
        pump.showError(Robolectric.buildActivity(Activity.class).setup().get());
        assertNotSame(alert, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
