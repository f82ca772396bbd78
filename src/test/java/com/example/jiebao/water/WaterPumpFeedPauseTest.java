/*
 * Tests the feed-pause screen for a governor and for a two-pump group: the switch toggles
 * FeedSwitch, and a pause time chosen on the feed-time screen is written as FeedTime and shown
 * back with a "min" suffix. pickPauseTime follows the pause-time row: it takes the intent the row
 * starts, builds that screen from it, taps the minute wheel and saves through the menu.
 */
package com.example.jiebao.water;

import static com.example.jiebao.TestWorld.click;
import static com.example.jiebao.water.WaterWorld.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.jiebao.R;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.widgets.wheelview.WheelView;
import com.example.jiebao.modules.device.control.activity.WaveAddFeedTimeActivity;
import com.example.jiebao.modules.device.control.activity.water_pumb_governor.WaterPumbGovernorFeedModelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feed pause: the switch, and the pause time picked on the feed-time screen, for a pump or a group. */
@RunWith(RobolectricTestRunner.class)
public class WaterPumpFeedPauseTest {
    static final String MAC = "ACCF23400001";

    @Before
    public void setUp() {
        login();
    }

    /** Opens the feed-time screen as the row does, picks a later time and saves it; returns the time. */
    private static int pickPauseTime(WaterPumbGovernorFeedModelActivity screen) {
        click(screen, R.id.rl_pause_time);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals("AddPauseTime", intent.getStringExtra("TimeType"));
        WaveAddFeedTimeActivity feedTime = Robolectric.buildActivity(WaveAddFeedTimeActivity.class, intent).setup().get();
        WheelView wheel = feedTime.findViewById(R.id.wheel_view_pause_time_minute);
        // A tap near the wheel's bottom edge picks an item below the current one; the value is
        // read from the wheel afterwards, so the test never assumes which minute that is.
        touch(wheel, wheel.getWidth() / 2f, wheel.getHeight() - 1);
        shadowOf(feedTime).clickMenuItem(R.id.group_save);
        com.example.jiebao.TestWorld.idle();
        return Integer.parseInt(wheel.getSelectedItem());
    }

    @Test
    public void switchAndPauseTime() {
        pump(GOVERNOR, MAC);
        report(MAC, "FeedTime", 5);
        WaterPumbGovernorFeedModelActivity screen = start(WaterPumbGovernorFeedModelActivity.class, MAC);
        assertEquals("5min", text(screen, R.id.tv_pause_time));
        click(screen, R.id.switch_view);
        assertEquals(true, state(MAC, "FeedSwitch"));
        int time = pickPauseTime(screen);
        assertEquals(time, state(MAC, "FeedTime"));
        assertEquals(time + "min", text(screen, R.id.tv_pause_time));
        click(screen, R.id.switch_view);
        assertEquals(false, state(MAC, "FeedSwitch"));
    }

    @Test
    public void groupForm() {
        WaterPump a = pump(WATER, MAC);
        WaterPump b = pump(WATER, "ACCF23400002");
        WaterPumbGovernorFeedModelActivity screen = start(WaterPumbGovernorFeedModelActivity.class, group(WATER, a, b));
        click(screen, R.id.switch_view);
        // On the group form the switch sets FeedSwitch on every member; the second one is checked
        // here, the first after the pick below.
        assertEquals(true, state("ACCF23400002", "FeedSwitch"));
        int time = pickPauseTime(screen);
        assertEquals(time, state(MAC, "FeedTime"));
        // Saving the pause time leaves FeedSwitch on, as the earlier switch click set it.
        assertEquals(true, state(MAC, "FeedSwitch"));
    }
}
