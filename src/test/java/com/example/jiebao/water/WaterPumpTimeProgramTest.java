/*
 * Tests the water pump's time programs, which live in the cloud as schedules sharing a remark,
 * each setting Motor_Speed. setUp binds the pump and keeps its did. add puts a schedule into the
 * cloud directly, and cloud reads them all back as JSON parsed with Gson. The list screen groups
 * schedules into rows by remark, leaving out the water_feed_start_1 one. In edit mode it adds a
 * row at the end that opens the program editor, whose save and delete change the cloud before the
 * list reloads.
 */
package com.example.jiebao.water;

import static com.example.jiebao.TestWorld.click;
import static com.example.jiebao.water.WaterWorld.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.WaterPumpTimeModelActivity;
import com.example.jiebao.modules.device.control.activity.WaterPumpTimeModelOperateActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Collections;
import java.util.List;

/** The water pump's time programs: cloud schedules listed, put in use, created, changed, deleted. */
@RunWith(RobolectricTestRunner.class)
public class WaterPumpTimeProgramTest {
    static final String MAC = "ACCF23300001";
    private String did;

    @Before
    public void setUp() {
        login();
        WaterPump pump = pump(WATER, MAC);
        // The did, not the MAC, keys the cloud schedule calls.
        did = pump.getGizWifiDevice().getDid();
    }

    private void add(String remark, String time) {
        HttpManage.getInstance().addDeviceSchedule(did, remark, Collections.singletonMap("Motor_Speed", 50), time,
                "mon,tue,wed,thu,fri,sat,sun", false, answer(new String[1]));
        TestWorld.idle();
    }

    private List<DeviceScheduleItem> cloud() {
        String[] box = new String[1];
        HttpManage.getInstance().getDeviceSchedule(did, answer(box));
        TestWorld.idle();
        return new Gson().fromJson(box[0], new TypeToken<List<DeviceScheduleItem>>() {
        }.getType());
    }

    private static void clickRow(WaterPumpTimeModelActivity screen, int row) {
        RecyclerView list = screen.findViewById(R.id.rv_time_model_list);
        // Scrolling first makes the row's view holder exist so that it can be clicked.
        list.scrollToPosition(row);
        TestWorld.idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        TestWorld.idle();
    }

    private static int rows(WaterPumpTimeModelActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.rv_time_model_list)).getAdapter().getItemCount();
    }

    private static void edit(WaterPumpTimeModelActivity screen) {
        shadowOf(screen).clickMenuItem(R.id.edit_time);
        TestWorld.idle();
    }

    @Test
    public void listSelectAndUse() {
        add("Morning", "01:00");
        add("Morning", "02:00");
        add("Night", "13:00");
        add("water_feed_start_1", "03:00");
        WaterPumpTimeModelActivity screen = start(WaterPumpTimeModelActivity.class, MAC);
        // Four schedules give two rows: both Morning times make one, Night another, and the
        // water_feed_start_1 schedule is not listed.
        assertEquals(2, rows(screen));

        click(screen, R.id.btn_confirm_use);
        // Confirming with no row picked only shows a toast.
        assertEquals("Select the program to use", ShadowToast.getTextOfLatestToast());
        clickRow(screen, 1);
        click(screen, R.id.btn_confirm_use);
        assertEquals("The program is in use", ShadowToast.getTextOfLatestToast());
        for (DeviceScheduleItem item : cloud()) {
            // The remark is the failure message; after row 1 is put in use only Night is enabled,
            // and every other schedule, the feed-start one included, reads disabled.
            assertEquals(item.getRemark(), item.getRemark().equals("Night"), item.isEnabled());
        }

        edit(screen);
        // Edit mode adds the add row after the two programs and hides the confirm button.
        assertEquals(3, rows(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_confirm_use).getVisibility());
        clickRow(screen, 2);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("index", -1)); // a new program, for the operate screen
    }

    @Test
    public void atMostEightPrograms() {
        // Eight programs at 00:00 to 07:00, each made of one schedule.
        for (int i = 0; i < 8; i++) add("P" + i, "0" + i + ":00");
        WaterPumpTimeModelActivity screen = start(WaterPumpTimeModelActivity.class, MAC);
        edit(screen);
        // Row 8 is the add row after the eight programs; clicking it shows a toast and starts
        // nothing.
        clickRow(screen, 8);
        assertEquals("There can be at most 8 programs", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void programEditorCreatesChangesAndDeletes() {
        WaterPumpTimeModelOperateActivity editor = start(WaterPumpTimeModelOperateActivity.class, MAC);
        EditText name = editor.findViewById(R.id.et_time_name);
        // A new program gets a default name; a name of one space is refused on save.
        assertEquals("Time program1", name.getText().toString());
        name.setText(" ");
        click(editor, R.id.btn_save);
        assertEquals("Enter the program's name", ShadowToast.getTextOfLatestToast());
        name.setText("Morning");
        View line = editor.findViewById(R.id.custom_time_view);
        touch(line, 1, 0); // hour 0 up to the top: flow 100
        click(editor, R.id.btn_save);
        assertTrue(editor.isFinishing());
        List<DeviceScheduleItem> items = cloud();
        // Save writes 24 schedules, one for each hour, all under the entered name.
        assertEquals(24, items.size());
        int[] flows = editor.getResources().getIntArray(R.array.time_array);
        // Expected flows are the default array from resources, with hour 0 raised to 100 by the
        // tap.
        flows[0] = 100;
        int[] saved = new int[24];
        for (DeviceScheduleItem item : items) {
            assertEquals("Morning", item.getRemark());
            int hour = LocalTime.parse(item.getTime()).atDate(LocalDate.now()).atOffset(ZoneOffset.UTC)
                    .atZoneSameInstant(ZoneId.systemDefault()).getHour(); // the cloud keeps UTC times
            saved[hour] = ((Number) item.getAttrs().get("Motor_Speed")).intValue();
        }
        assertArrayEquals(flows, saved);

        WaterPumpTimeModelActivity screen = start(WaterPumpTimeModelActivity.class, MAC);
        edit(screen);
        clickRow(screen, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("Morning", ((DeviceSchedule) open.getParcelableExtra("DeviceSchedule")).name);
        editor = Robolectric.buildActivity(WaterPumpTimeModelOperateActivity.class, open).setup().get();
        ((EditText) editor.findViewById(R.id.et_time_name)).setText("Evening");
        click(editor, R.id.btn_save); // the list screen reloads
        assertEquals(24, cloud().size());
        // After the rename the cloud still holds 24 schedules, so save replaces them rather than
        // adding more; the list keeps one program plus the add row.
        assertEquals("Evening", cloud().get(5).getRemark());
        assertEquals(2, rows(screen));

        clickRow(screen, 0);
        editor = Robolectric.buildActivity(WaterPumpTimeModelOperateActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        click(editor, R.id.btn_delete);
        // Delete removes all 24 schedules of the program.
        assertEquals(0, cloud().size());
        assertEquals(1, rows(screen)); // only the add entry is left
    }
}
