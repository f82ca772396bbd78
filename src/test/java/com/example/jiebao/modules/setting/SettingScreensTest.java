/*
 * Checks the fault list and the more-settings screen against devices bound through TestWorld and
 * GizWorld. setUp resets that state and logs in 13800000001; each test binds devices, pushes
 * device state with GizWorld.report and idles so the app has seen it before the screen is built.
 * The screens are started directly with Robolectric, not through the settings tab.
 */
package com.example.jiebao.modules.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.modules.setting.activity.FaultListActivity;
import com.example.jiebao.modules.setting.activity.MoreSettingActivity;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The fault list and the more-settings screen, opened from the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    /**
     * The same strings as in MainScreensTest; passed to TestWorld.bind they decide whether the
     * bound device is listed as a light or a pump.
     */
    static final String LIGHT = "efc08baa6b0a4de38d4bc9bce04ad350";
    static final String PUMP = "02039876751049deb404d1d89221ec4b";

    @Before
    public void setUp() {
        TestWorld.reset();
        TestWorld.login("13800000001", "secret12");
    }

    @Test
    public void faultListShowsTheDeviceWithAFault() {
        TestWorld.bind(PUMP, "ACCF23000001");
        TestWorld.bind(LIGHT, "ACCF23000002");
        // The report holds a "faults" map with over-current set only on the pump at ACCF23000001;
        // the light reports nothing, so exactly one row is expected.
        GizWorld.report("ACCF23000001", Collections.singletonMap("faults",
                Collections.singletonMap(WaterPump.KEY_FAULT_OVER_CURRENT, true)));
        TestWorld.idle();

        Activity screen = Robolectric.buildActivity(FaultListActivity.class).setup().get();
        // The list is checked only after this idle, so the rows are read once the queued work has
        // run.
        TestWorld.idle();
        RecyclerView list = screen.findViewById(R.id.id_recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("P_000001", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("ACCF23000001", ((TextView) row.findViewById(R.id.tv_mac)).getText().toString());
        // The tips column shows the over-current text for the reported fault.
        assertEquals(screen.getString(R.string.text_device_error_over_current), ((TextView) row.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void faultListWithoutFaultsShowsTheEmptyView() {
        TestWorld.bind(PUMP, "ACCF23000001");
        // With no fault reported and no idle, the empty view must already be visible and the list
        // gone straight after setup.
        Activity screen = Robolectric.buildActivity(FaultListActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.id_recyclerview).getVisibility());
    }

    @Test
    public void moreStopsAllDevices() {
        TestWorld.bind(LIGHT, "ACCF23000002");
        TestWorld.bind(PUMP, "ACCF23000001");
        // The light is switched on through the literal "switch" key and the pump through
        // WaterPump.KEY_SWITCH, so both start running before the stop.
        GizWorld.report("ACCF23000002", Collections.singletonMap("switch", true));
        GizWorld.report("ACCF23000001", Collections.singletonMap(WaterPump.KEY_SWITCH, true));
        TestWorld.idle();

        Activity screen = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        // Tapping tv_stop must turn off both devices; idle delivers the writes to GizWorld before
        // the states are read.
        screen.findViewById(R.id.tv_stop).performClick();
        TestWorld.idle();
        assertFalse((Boolean) GizWorld.state("ACCF23000002").get("switch"));
        assertFalse((Boolean) GizWorld.state("ACCF23000001").get(WaterPump.KEY_SWITCH));
    }
}
