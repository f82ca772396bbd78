/*
 * Checks how a titrant pump channel's time table becomes the slot list and the slot editor, and
 * how the editor writes it back. The first test seeds a table that mixes used and free records,
 * then reads the list rows and the editor fields. The second test drives the editor's save with
 * refused and accepted flows and inspects the bytes stored for the device. Seeding, starting
 * screens, reading rows, saving and reading toasts all use helpers from TitrantPumpScreensTest.
 * Each test begins from a fresh TestWorld with a logged-in account.
 */
package com.example.jiebao.modules.device.control;

import static com.example.jiebao.modules.device.control.TitrantPumpScreensTest.MAC;
import static com.example.jiebao.modules.device.control.TitrantPumpScreensTest.PUMP;
import static com.example.jiebao.modules.device.control.TitrantPumpScreensTest.pump;
import static com.example.jiebao.modules.device.control.TitrantPumpScreensTest.row;
import static com.example.jiebao.modules.device.control.TitrantPumpScreensTest.save;
import static com.example.jiebao.TestWorld.start;
import static com.example.jiebao.modules.device.control.TitrantPumpScreensTest.start;
import static com.example.jiebao.modules.device.control.TitrantPumpScreensTest.table;
import static com.example.jiebao.modules.device.control.TitrantPumpScreensTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.widgets.wheelview.WheelView;
import com.example.jiebao.modules.device.control.activity.TitrantPumpAddTimeSlotActivity;
import com.example.jiebao.modules.device.control.activity.TitrantPumpTimeSettingActivity;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The CH{N}SWTime table: 24 records of hour, minute, flow high byte, flow low byte; 0xFF marks a free record. */
@RunWith(RobolectricTestRunner.class)
public class TitrantPumpTimeTableTest {

    @Before
    public void setUp() {
        TestWorld.reset();
        TestWorld.login("13800000001", "secret12");
    }

    @Test
    public void decodeDropsRecordsWithAnFFHourOrMinuteAndReadsTheFlowUnsigned() {
        // Five records as hour, minute, flow: 08:30/300, an FF hour, an FF minute, 23:59/2000 and
        // 00:00/255, so three should survive. 2000 is 0x07, 0xD0 and 255 is 0x00, 0xFF, whose low
        // bytes are negative as signed Java bytes. The 0xFF low byte of 255 also shows that only
        // hour and minute mark a free record.
        byte[] t = table(8, 30, 300, 0xFF, 0, 100, 10, 0xFF, 100, 23, 59, 2000, 0, 0, 255);
        pump(PUMP, "CH4SWTime", t);
        // Position 3 is the fourth channel, which matches the CH4SWTime key seeded above.
        RecyclerView list = start(TitrantPumpTimeSettingActivity.class, "position", 3).findViewById(R.id.rv_time_slot_list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("08:30", row(list, 0, R.id.tv_supply_time_value));
        assertEquals("300", row(list, 0, R.id.tv_recharge_value));
        assertEquals("23:59", row(list, 1, R.id.tv_supply_time_value));
        assertEquals("2000", row(list, 1, R.id.tv_recharge_value));
        assertEquals("255", row(list, 2, R.id.tv_recharge_value));

        // the slot editor counts the same used records
        TitrantPumpAddTimeSlotActivity editor = start(TitrantPumpAddTimeSlotActivity.class,
                TitrantPumpScreensTest.intent().putExtra("position", 3).putExtra("operationIndex", 1));
        // Raw record 1 has an 0xFF hour, so loading 23:59 and 2000 for operationIndex 1 proves the
        // index skips it.
        assertEquals("2000", ((EditText) editor.findViewById(R.id.et_recharge)).getText().toString());
        assertEquals("23", ((WheelView) editor.findViewById(R.id.wheel_view_time_slot_hour)).getSelectedItem());
        assertEquals("59", ((WheelView) editor.findViewById(R.id.wheel_view_time_slot_minute)).getSelectedItem());
    }

    @Test
    public void encodeRefusesFlowsOutside0To2000AndPadsTheUsedRecordsWithFF() {
        // Two used records, 06:00/100 and 07:15/100; the editor below opens the second one.
        byte[] t = table(6, 0, 100, 7, 15, 100);
        pump(PUMP, "CH1SWTime", t);
        TitrantPumpAddTimeSlotActivity editor = start(TitrantPumpAddTimeSlotActivity.class,
                TitrantPumpScreensTest.intent().putExtra("position", 0).putExtra("operationIndex", 1));
        EditText flow = editor.findViewById(R.id.et_recharge);
        // An empty field and 2001, one past the upper limit, must both be refused with the same
        // flow-limit toast.
        for (String bad : new String[]{"", "2001"}) {
            flow.setText(bad);
            save(editor, R.id.group_save);
            assertEquals(editor.getString(R.string.text_limit_flow), toast());
        }
        // A refused save leaves the editor open and sends nothing, so the stored table is still
        // the seeded one.
        assertFalse(editor.isFinishing());
        assertArrayEquals(t, (byte[]) GizWorld.state(MAC).get("CH1SWTime"));

        // 2000 is the upper bound itself and must be accepted.
        flow.setText("2000");
        save(editor, R.id.group_save);
        byte[] sent = (byte[]) GizWorld.state(MAC).get("CH1SWTime");
        // 24 records of 4 bytes give 96, however many records are in use.
        assertEquals(96, sent.length);
        // Record 0 comes back unchanged; record 1 keeps 07:15 and carries 2000 as high byte 0x07
        // and low byte 0xD0.
        assertArrayEquals(new byte[]{6, 0, 0, 100, 7, 15, 0x07, (byte) 0xD0}, Arrays.copyOf(sent, 8));
        // The 22 unused records, bytes 8 to 95, are all filled with 0xFF.
        for (int i = 8; i < 96; i++) {
            assertEquals((byte) 0xFF, sent[i]);
        }
        assertTrue(editor.isFinishing());
    }
}
