/*
 * Drives the control screens of a single pump, an out-water pump opened from the AP list, a
 * two-pump group and a governor through one shared routine, controls. That routine clicks power,
 * feed and timer, taps the speed dial, and reads each device's data points back. Each test logs in
 * afresh, binds the device and opens the screen with the MAC or group id in the DeviceMacAddress
 * extra. It then checks how reported data is shown, or which screen a long-click starts and the
 * MAC it passes on.
 */
package com.example.jiebao.water;

import static com.example.jiebao.TestWorld.click;
import static com.example.jiebao.water.WaterWorld.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.modules.device.control.activity.WaterPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WaterPumpTimeModelActivity;
import com.example.jiebao.modules.device.control.activity.water_pumb_governor.WaterPumbGovernorFeedModelActivity;
import com.example.jiebao.modules.device.control.activity.water_pumb_governor.WaterPumbGovernorPlanActivity;
import com.example.jiebao.modules.device.control.activity.water_pumb_governor.WaterPumpGovernorControlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The control screens of the water pump, the out-water pump, the governor and a group. */
@RunWith(RobolectricTestRunner.class)
public class WaterPumpControlTest {
    static final String MAC = "ACCF23100001";

    @Before
    public void setUp() {
        login();
    }

    /** Power, feed, timer and speed reach the device; the screen shows its report. */
    private void controls(android.app.Activity screen, String mac) {
        // Each of the three clicks should turn its data point on; the asserts below read all three
        // from the device state.
        click(screen, R.id.cb_botton);
        click(screen, R.id.r_feed);
        click(screen, R.id.r_time_model);
        assertEquals(true, state(mac, "SwitchON"));
        assertEquals(true, state(mac, "FeedSwitch"));
        assertEquals(true, state(mac, "TimerON"));
        View bar = screen.findViewById(R.id.color_progressbar);
        touch(bar, bar.getWidth() / 2f, 0); // the top of the dial: half way from 30 to 100
        assertEquals(65, state(mac, "Motor_Speed"));
        // Setting a speed switches the timer off again, so TimerON reads false right after the
        // click above turned it on.
        assertEquals(false, state(mac, "TimerON"));
        assertEquals("65%", text(screen, R.id.tv_progress));
    }

    @Test
    public void waterPump() {
        pump(WATER, MAC);
        WaterPumpControlActivity screen = start(WaterPumpControlActivity.class, MAC);
        controls(screen, MAC);
        report(MAC, "FeedSwitch", true, "FeedTime", 5, "SwitchON", false);
        assertEquals("5min", text(screen, R.id.tv_feed));
        assertEquals("OFF", text(screen, R.id.tv_cb_button));

        longClick(screen, R.id.r_feed);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WaterPumbGovernorFeedModelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MAC, next.getStringExtra("DeviceMacAddress"));
        longClick(screen, R.id.r_time_model);
        assertEquals(WaterPumpTimeModelActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void outWaterPumpFromTheApList() {
        TestWorld.bind(OUT, MAC);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaterPumpControlActivity.class)
                .putExtra("DeviceMacAddress", MAC).putExtra("isFromAp", true);
        // The screen is built here rather than through start() so that the isFromAp extra can be
        // added to its intent.
        controls(Robolectric.buildActivity(WaterPumpControlActivity.class, intent).setup().get(), MAC);
    }

    @Test
    public void waterPumpGroupThroughTheCloud() {
        WaterPump a = TestWorld.bind(WATER, MAC);
        WaterPump b = TestWorld.bind(WATER, "ACCF23100002");
        // The group id goes in the same extra a MAC would; controls checks the second member and
        // the asserts below the first, so every change must reach both.
        WaterPumpControlActivity screen = start(WaterPumpControlActivity.class, group(WATER, a, b));
        controls(screen, "ACCF23100002");
        assertEquals(true, state(MAC, "SwitchON"));
        assertEquals(65, state(MAC, "Motor_Speed"));
    }

    @Test
    public void governor() {
        pump(GOVERNOR, MAC);
        WaterPumpGovernorControlActivity screen = start(WaterPumpGovernorControlActivity.class, MAC);
        controls(screen, MAC);
        // One used plan slot with wire mode 1 and gears 80, the other 47 unused; once TimerON is
        // also reported, the plan label reads "Auto 80%".
        report(MAC, slots(new byte[]{0, 0, 0, 0, 1, 80}));
        report(MAC, "TimerON", true);
        assertEquals("Auto 80%", text(screen, R.id.tv_plan));

        longClick(screen, R.id.r_time_model);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WaterPumbGovernorPlanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MAC, next.getStringExtra("DeviceMacAddress"));
    }
}
