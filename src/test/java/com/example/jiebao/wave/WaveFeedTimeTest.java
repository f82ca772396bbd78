/*
 * Tests the feed time screen in two roles: picking a feed pause length, which is handed back
 * through an EventBus event, and keeping a feeding start time as a cloud schedule. The default
 * time zone is pinned to UTC+8 for each test, because utc() converts wheel values with a fixed
 * eight-hour offset. schedules() reads the cloud list back through HttpManage after every save or
 * delete.
 */
package com.example.jiebao.wave;

import static com.example.jiebao.TestWorld.click;
import static com.example.jiebao.wave.WaveWorld.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.event.AddPauseTimeEvent;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.widgets.wheelview.WheelView;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.WaveAddFeedTimeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TimeZone;

/** The feed pause picker, and the feeding start time kept in the cloud. */
@RunWith(RobolectricTestRunner.class)
public class WaveFeedTimeTest {
    static final String MAC = "ACCF23005301";
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Set by the EventBus subscriber below. It stays null until an AddPauseTimeEvent arrives.
     */
    private Integer paused;

    @Subscribe
    public void onAddPauseTime(AddPauseTimeEvent event) {
        paused = event.getTime();
    }

    @Before
    public void setUp() {
        WaveWorld.reset();
        // Must match the fixed offset in utc(), otherwise the expected cloud times shift by the
        // zone difference.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        // The default EventBus is process-wide, so tearDown has to unregister this instance and
        // restore the zone for later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        TimeZone.setDefault(zone);
    }

    /** Taps the wheel the given number of rows below its selected item; the item it then shows. */
    private static String tap(Activity a, int wheelId, int rows) {
        WheelView wheel = a.findViewById(wheelId);
        // Treats the wheel as five equal rows around its centre. Two rows down from the middle of
        // a 500-pixel wheel is 250 + 2 * 100 = 450.
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        return wheel.getSelectedItem();
    }

    private static WaveAddFeedTimeActivity open(String type, DeviceScheduleItem item) {
        // Opens the screen with a pause time of 5, the value the pause wheel starts at, as the tap
        // results 07 and 01 show.
        return start(WaveAddFeedTimeActivity.class, MAC, "TimeType", type, "deviceScheduleItem", item, "pauseTime", 5, "DeviceType", 1);
    }

    private static void save(Activity a) {
        shadowOf(a).clickMenuItem(R.id.group_save);
        TestWorld.idle();
    }

    private static List<DeviceScheduleItem> schedules(String did) {
        Answer answer = new Answer();
        HttpManage.getInstance().getDeviceSchedule(did, answer);
        TestWorld.idle();
        // answer.value stays null if the request fails, and Gson then returns null rather than a
        // list.
        return new Gson().fromJson(answer.value, new TypeToken<List<DeviceScheduleItem>>() {
        }.getType());
    }

    /** Local "HH" and "mm" (UTC+8) as the cloud keeps them, "HH:mm" in UTC. */
    private static String utc(String hour, String minute) {
        // Adding 1440 keeps the sum positive before the modulo. For "09" and "30": 570 - 480 +
        // 1440 = 1530, and 1530 % 1440 = 90, giving "01:30". For "03" and "00": 180 - 480 + 1440 =
        // 1140, giving "19:00".
        int minutes = (Integer.parseInt(hour) * 60 + Integer.parseInt(minute) - 8 * 60 + 1440) % 1440;
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    @Test
    public void pausePickerGivesOneToSixtyMinutesToTheCaller() {
        pump(WAVE1, MAC);
        WaveAddFeedTimeActivity a = open("AddPauseTime", null);
        // Two rows below the starting 05.
        assertEquals("07", tap(a, R.id.wheel_view_pause_time_minute, 2));
        save(a);
        assertEquals(Integer.valueOf(7), paused);
        a = open("AddPauseTime", null);
        // Nine rows up from 05 would pass zero. The wheel stops at 01.
        assertEquals("01", tap(a, R.id.wheel_view_pause_time_minute, -9)); // no 0-minute pause
        save(a);
        assertEquals(Integer.valueOf(1), paused);
    }

    @Test
    public void feedingStartTimeIsAddedEditedAndDeletedInTheCloud() {
        String did = pump(WAVE1, MAC).getGizWifiDevice().getDid();
        WaveAddFeedTimeActivity a = open("AddStartTime", null);
        String hour = a.getStartTimeHour();
        // Steps to a neighbouring minute, upward when the wheel already shows 59, so the saved
        // minute always differs from the one shown at opening.
        String minute = tap(a, R.id.wheel_view_start_time_minute, a.getStartTimeMinute().equals("59") ? -1 : 1);
        save(a);
        List<DeviceScheduleItem> items = schedules(did);
        assertEquals(1, items.size());
        assertEquals(utc(hour, minute), items.get(0).getTime());
        assertTrue(items.get(0).getRemark().startsWith("water_feed_start"));
        assertEquals(true, items.get(0).getAttrs().get("FeedSwitch"));

        a = open("AddStartTime", items.get(0));
        // The cloud keeps UTC, yet the reopened item shows the local hour picked before.
        assertEquals(Integer.parseInt(hour), Integer.parseInt(a.getStartTimeHour())); // shown in local time
        // The same rule as for the minute: the tap stays inside 00 to 23 and always changes the
        // hour.
        hour = tap(a, R.id.wheel_view_start_time_hour, hour.equals("23") ? -1 : 1);
        save(a);
        items = schedules(did);
        assertEquals(utc(hour, minute), items.get(0).getTime());

        a = open("AddStartTime", items.get(0));
        click(a, R.id.btn_delete);
        TestWorld.idle();
        // Delete acts on the item the screen was opened with, leaving the cloud list empty.
        assertEquals(0, schedules(did).size());
    }
}
