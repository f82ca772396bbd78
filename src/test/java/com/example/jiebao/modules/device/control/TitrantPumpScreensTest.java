/*
 * Tests each titrant pump screen opened the way its opener opens it, with pump state seeded by
 * reports into GizWorld. pump binds a product at MAC and reports the given data points, and table
 * packs time slots into the pump's byte layout. intent and start build intents that carry MAC.
 * tapWheel, save and sheetItem drive the wheels, toolbar items and bottom sheet, and several of
 * these are static so TitrantPumpMenuTest reuses them. KeyboardShadow changes keyboard hiding for
 * the calibration test only.
 */
package com.example.jiebao.modules.device.control;

import static com.example.jiebao.TestWorld.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.widgets.SwitchView;
import com.example.jiebao.common.widgets.wheelview.WheelView;
import com.example.jiebao.modules.device.control.activity.TitrantPumpAddTimeSlotActivity;
import com.example.jiebao.modules.device.control.activity.TitrantPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.TitrantPumpIntervalTimeActivity;
import com.example.jiebao.modules.device.control.activity.TitrantPumpNutrientAdjustActivity;
import com.example.jiebao.modules.device.control.activity.TitrantPumpPassSettingActivity;
import com.example.jiebao.modules.device.control.activity.TitrantPumpTimeSettingActivity;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** The titrant pump's screens, started as their openers start them, against a pump in the stand-in world. */
@RunWith(RobolectricTestRunner.class)
public class TitrantPumpScreensTest {
    static final String PUMP = "5b3c136fd4b74f3fb2a366a254c76c9a";
    /**
     * Only the control screen for PUMP_2 offers the set_time row; PUMP's sheet lacks it.
     */
    static final String PUMP_2 = "25c5b146791f465bbefdbfd312b9e8ea";
    static final String MAC = "ACCF23DD0001";

    @Before
    public void setUp() {
        TestWorld.reset();
        TestWorld.login("13800000001", "secret12");
    }

    /** A 96-byte table: the slots given (hour, minute, flow), then 0xFF. */
    static byte[] table(int... slots) {
        byte[] t = new byte[96];
        // Unused slots stay 0xFF, which the screens treat as no slot: a two-slot table lists two
        // rows.
        Arrays.fill(t, (byte) 0xFF);
        // Each slot takes four bytes: hour, minute, then flow as a high and a low byte. For (8,
        // 30, 500), 500 is 0x01F4, giving bytes 8, 30, 1, -12. Twenty-four slots fill the table; a
        // slot count that is not a multiple of three, or more than 24 slots, throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < slots.length; i += 3) {
            t[i / 3 * 4] = (byte) slots[i];
            t[i / 3 * 4 + 1] = (byte) slots[i + 1];
            t[i / 3 * 4 + 2] = (byte) (slots[i + 2] >> 8);
            t[i / 3 * 4 + 3] = (byte) slots[i + 2];
        }
        return t;
    }

    static TitrantPump pump(String productKey, Object... dataPoints) {
        TitrantPump pump = TestWorld.bind(productKey, MAC);
        Map<String, Object> report = new HashMap<>();
        // The arguments alternate a data-point name and its value; an odd count throws on the last
        // name. The report is idled so listeners update before a screen starts.
        for (int i = 0; i < dataPoints.length; i += 2) {
            report.put((String) dataPoints[i], dataPoints[i + 1]);
        }
        GizWorld.report(MAC, report);
        TestWorld.idle();
        return pump;
    }

    static Intent intent() {
        return new Intent().putExtra("DeviceMacAddress", MAC);
    }

    static <T extends Activity> T start(Class<T> screen, String extra, int value) {
        // Adds one int extra to the MAC intent, for example "position", the zero-based channel
        // number.
        return TestWorld.start(screen, intent().putExtra(extra, value));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Taps the wheel the given number of rows below its centre. */
    static void tapWheel(WheelView wheel, int rows) {
        // One row is taken as a fifth of the wheel's height, measured from the centre. For a
        // height of 500, rows 1 taps y = 250 + 100 = 350, and negative rows tap above the centre.
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        // Down and up at the same point and the same time make a tap rather than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
    }

    static void save(Activity activity, int itemId) {
        // Calling onOptionsItemSelected with a RoboMenuItem selects the item without inflating a
        // menu.
        activity.onOptionsItemSelected(new RoboMenuItem(itemId));
        TestWorld.idle();
    }

    /** Opens the control screen's bottom sheet and returns the row of that menu item (null if absent). */
    static View sheetItem(AppCompatActivity activity, int itemId) {
        // The sheet is the dialog of the DialogFragment tagged "BottomSheetFragment". findViewById
        // returns null when the item is missing, as the set-time test checks.
        save(activity, R.id.group_menu);
        Dialog sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment")).getDialog();
        return sheet.findViewById(itemId);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void controlScreenShowsChannelsTogglesPowerOpensChannelAndAddsPasses() {
        // Power is on, channel 1 is on, channel 2's timer is on, and channel 1 gets a single-slot
        // table. The rows therefore read On, Timer and Off, with four channels listed.
        pump(PUMP, "switch", true, "channe1", true, "Timer2ON", true, "CH1SWTime", table(8, 30, 500));
        TitrantPumpControlActivity activity = TestWorld.start(TitrantPumpControlActivity.class, intent());
        RecyclerView list = activity.findViewById(R.id.rv_pass_list);

        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("On", row(list, 0, R.id.tv_pass_state));
        assertEquals("Timer", row(list, 1, R.id.tv_pass_state));
        assertEquals("Off", row(list, 2, R.id.tv_pass_state));
        assertEquals("Channel 4", row(list, 3, R.id.tv_pass_name));

        click(activity.findViewById(R.id.cb_botton));
        // The switch was reported true, so the click writes false.
        assertEquals(false, GizWorld.state(MAC).get("switch"));

        // channel 2 has no time table yet: nothing opens; channel 1 opens its settings
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TitrantPumpPassSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("position", -1));

        click(activity.findViewById(R.id.iv_add_pass));
        // The first add grows the list from four to eight channels and shows the second
        // background. A second add keeps eight and shows the cannot-add toast.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_pass_bk2).getVisibility());
        click(activity.findViewById(R.id.iv_add_pass));
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.text_can_not_add), toast());
    }

    @Test
    public void channelSettingsSwitchChannelAndTimerAndOpenTimeTable() {
        pump(PUMP, "CH2SWTime", table(8, 30, 500));
        // Position 1 is channel 2, so the screen reads and writes channe2, Timer2ON and CH2SWTime.
        TitrantPumpPassSettingActivity activity = start(TitrantPumpPassSettingActivity.class, "position", 1);
        assertEquals("Off", text(activity, R.id.tv_cur_status));

        click(activity.findViewById(R.id.cb_botton));
        assertEquals(true, GizWorld.state(MAC).get("channe2"));
        assertEquals("On", text(activity, R.id.tv_cur_status));

        SwitchView timer = activity.findViewById(R.id.switch_view);
        click(timer);
        assertEquals(true, GizWorld.state(MAC).get("Timer2ON"));
        assertTrue(timer.isOpened());

        click(activity.findViewById(R.id.tv_time_setting));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TitrantPumpTimeSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("position", -1));
    }

    @Test
    public void timeTableListsSlotsAndOpensSlotAndIntervalEditors() {
        // Position 2 maps to CH3SWTime and IntervalT3. The two slots list as 08:30 with 500 and
        // 20:05 with 1500, and an interval of 3 reads "3 days".
        pump(PUMP, "CH3SWTime", table(8, 30, 500, 20, 5, 1500), "IntervalT3", 3);
        TitrantPumpTimeSettingActivity activity = start(TitrantPumpTimeSettingActivity.class, "position", 2);
        RecyclerView list = activity.findViewById(R.id.rv_time_slot_list);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("20:05", row(list, 1, R.id.tv_supply_time_value));
        assertEquals("1500", row(list, 1, R.id.tv_recharge_value));
        assertEquals("3 days", text(activity, R.id.tv_interval_time));

        click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TitrantPumpAddTimeSlotActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("position", -1));
        // operationIndex is the tapped row. The default of -2 separates a missing extra from any
        // real row.
        assertEquals(1, next.getIntExtra("operationIndex", -2));

        click(activity.findViewById(R.id.tv_interval_time));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TitrantPumpIntervalTimeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("position", -1));
    }

    @Test
    public void slotEditorSavesTheTableAndTheListShowsIt() {
        pump(PUMP, "CH1SWTime", table(8, 30, 500, 20, 5, 1500));
        TitrantPumpTimeSettingActivity table = start(TitrantPumpTimeSettingActivity.class, "position", 0);
        RecyclerView list = table.findViewById(R.id.rv_time_slot_list);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        TitrantPumpAddTimeSlotActivity editor = TestWorld.start(TitrantPumpAddTimeSlotActivity.class, shadowOf(table).getNextStartedActivity());
        EditText flow = editor.findViewById(R.id.et_recharge);
        assertEquals("500", flow.getText().toString());

        // The hour wheel moves one row down, from 8 to 9, and the minute wheel two rows up, from
        // 30 to 28. With flow 450, the saved table changes only the first slot.
        tapWheel(editor.findViewById(R.id.wheel_view_time_slot_hour), 1);
        tapWheel(editor.findViewById(R.id.wheel_view_time_slot_minute), -2);
        flow.setText("450");
        save(editor, R.id.group_save);

        assertArrayEquals(table(9, 28, 450, 20, 5, 1500), (byte[]) GizWorld.state(MAC).get("CH1SWTime"));
        assertTrue(editor.isFinishing());
        // The open list shows the saved slot without being restarted.
        assertEquals("09:28", row(list, 0, R.id.tv_supply_time_value));
        assertEquals("450", row(list, 0, R.id.tv_recharge_value));
    }

    @Test
    public void intervalWritesTheChosenDays() {
        pump(PUMP, "IntervalT2", 5);
        TitrantPumpIntervalTimeActivity activity = start(TitrantPumpIntervalTimeActivity.class, "position", 1);
        WheelView wheel = activity.findViewById(R.id.wheel_view_interval_time);
        // The wheel shows the interval as two digits. Tapping two rows down turns 5 into 7.
        assertEquals("05", wheel.getSelectedItem());

        tapWheel(wheel, 2);
        save(activity, R.id.group_save);
        assertEquals(7, GizWorld.state(MAC).get("IntervalT2"));
        assertTrue(activity.isFinishing());
    }

    /** As on a device: hiding the keyboard answers true only when it was showing (Robolectric answers true always). */
    @Implements(InputMethodManager.class)
    public static class KeyboardShadow extends ShadowInputMethodManager {
        @Implementation
        protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags) {
            // Visibility is read before super hides the keyboard, so the method returns whether it
            // was showing beforehand.
            boolean shown = isSoftInputVisible();
            super.hideSoftInputFromWindow(windowToken, flags);
            return shown;
        }
    }

    @Test
    @Config(shadows = KeyboardShadow.class)
    public void calibrationChecksSpeedStartsStopsAndStepsChannels() {
        pump(PUMP, "CALTime", 12);
        TitrantPumpNutrientAdjustActivity activity = TestWorld.start(TitrantPumpNutrientAdjustActivity.class, intent());
        EditText speed = activity.findViewById(R.id.et_nutrient_adjust);
        View toggle = activity.findViewById(R.id.switch_view);
        // The speed starts at 50, the channel at 1, and CALTime 12 is shown as "12s".
        assertEquals("50", speed.getText().toString());
        assertEquals("1", text(activity, R.id.tv_nutrient_adjust_pass));
        assertEquals("12s", text(activity, R.id.tv_nutrient_adjust_time));

        // Empty, 5 and 110 give the first limit message, and 45 gives the second. None of them
        // starts calibration, so CALSw stays unset.
        for (String bad : new String[]{"", "5", "110", "45"}) {
            speed.setText(bad);
            click(toggle);
            assertEquals(activity.getString(bad.equals("45") ? R.string.text_limit_calib2 : R.string.text_limit_calib), toast());
        }
        assertNull(GizWorld.state(MAC).get("CALSw"));

        // Two right taps move the channel from 1 to 3 and write CALSet 2, which is the channel
        // minus one; one left tap brings CALSet back to 1.
        click(activity.findViewById(R.id.iv_right));
        click(activity.findViewById(R.id.iv_right));
        assertEquals("3", text(activity, R.id.tv_nutrient_adjust_pass));
        assertEquals(2, GizWorld.state(MAC).get("CALSet"));
        click(activity.findViewById(R.id.iv_left));
        assertEquals(1, GizWorld.state(MAC).get("CALSet"));

        speed.setText("70");
        // Enter writes the typed speed to Calib1 without starting calibration.
        speed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestWorld.idle();
        assertEquals(70, GizWorld.state(MAC).get("Calib1"));

        speed.setText("40");
        // Starting with speed 40 writes CALSw true, Calib1 40 and CALSet 1, still channel 2 after
        // the left tap. The second toggle writes CALSw false.
        click(toggle);
        assertEquals(true, GizWorld.state(MAC).get("CALSw"));
        assertEquals(40, GizWorld.state(MAC).get("Calib1"));
        assertEquals(1, GizWorld.state(MAC).get("CALSet"));
        speed.setText("40");
        click(toggle);
        assertEquals(false, GizWorld.state(MAC).get("CALSw"));
    }

    @Test
    public void twoPointOhMenuSetsTheDeviceTime() {
        pump(PUMP, "switch", true);
        // PUMP's bottom sheet has no set_time row.
        assertNull(sheetItem(TestWorld.start(TitrantPumpControlActivity.class, intent()), R.id.set_time));

        // Resetting and logging in again lets the same MAC be bound under PUMP_2.
        TestWorld.reset();
        TestWorld.login("13800000001", "secret12");
        pump(PUMP_2, "switch", true);
        TitrantPumpControlActivity activity = TestWorld.start(TitrantPumpControlActivity.class, intent());
        click(sheetItem(activity, R.id.set_time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));

        Calendar now = Calendar.getInstance();
        byte[] ymd = (byte[]) GizWorld.state(MAC).get("YMDData");
        // Byte 1 is the year mod 100, byte 2 is Calendar.MONTH plus one because Calendar counts
        // months from zero, and byte 3 is the day of the month. Byte 0 is not checked.
        assertEquals(now.get(Calendar.YEAR) % 100, ymd[1]);
        assertEquals(now.get(Calendar.MONTH) + 1, ymd[2]);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), ymd[3]);
        assertEquals(4, ((byte[]) GizWorld.state(MAC).get("HMSData")).length);
        // Setting the device time leaves the control screen open.
        assertFalse(activity.isFinishing());
    }
}
