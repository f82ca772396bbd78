/*
 * Exercises the device menu's rename, share and delete actions from the titrant pump's control
 * screen. setUp binds PUMP at MAC for a logged-in account and starts the control screen with
 * TitrantPumpScreensTest.intent(). openFromMenu taps a bottom-sheet row and returns the intent
 * that tap started. Constants, sheet access, saving and toast reading come from
 * TitrantPumpScreensTest, so both classes work on the same pump and account.
 */
package com.example.jiebao.modules.device.control;

import static com.example.jiebao.modules.device.control.TitrantPumpScreensTest.MAC;
import static com.example.jiebao.modules.device.control.TitrantPumpScreensTest.PUMP;
import static com.example.jiebao.TestWorld.click;
import static com.example.jiebao.modules.device.control.TitrantPumpScreensTest.save;
import static com.example.jiebao.modules.device.control.TitrantPumpScreensTest.sheetItem;
import static com.example.jiebao.TestWorld.start;
import static com.example.jiebao.modules.device.control.TitrantPumpScreensTest.start;
import static com.example.jiebao.modules.device.control.TitrantPumpScreensTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.modules.device.control.activity.DeviceRenameActivity;
import com.example.jiebao.modules.device.control.activity.TitrantPumpControlActivity;
import com.example.jiebao.modules.device.share.activity.DeviceShareActivity;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** The device menu's jobs (rename, share, delete), from the titrant pump's control screen. */
@RunWith(RobolectricTestRunner.class)
public class TitrantPumpMenuTest {
    private TitrantPump pump;
    private TitrantPumpControlActivity control;

    @Before
    public void setUp() {
        TestWorld.reset();
        TestWorld.login("13800000001", "secret12");
        // The bound pump is kept so the rename test can read its alias afterwards.
        pump = TestWorld.bind(PUMP, MAC);
        control = start(TitrantPumpControlActivity.class, TitrantPumpScreensTest.intent());
    }

    private Intent openFromMenu(int itemId) {
        click(sheetItem(control, itemId));
        // Taking the next started intent also clears it from the queue for later checks.
        return shadowOf(control).getNextStartedActivity();
    }

    private static void share(DeviceShareActivity activity, String account) {
        ((EditText) activity.findViewById(R.id.et_share_account)).setText(account);
        click(activity.findViewById(R.id.btn_share));
    }

    private static Object firstRow(DeviceShareActivity activity) {
        return ((ListView) activity.findViewById(R.id.lv_share_list)).getAdapter().getItem(0);
    }

    private void confirmDelete() {
        click(sheetItem(control, R.id.delete_device));
        ArrayList<View> buttons = new ArrayList<>();
        // Collects every view whose text contains "Delete", then clicks only Buttons, so a title
        // or message carrying that word is not clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons, "Delete", View.FIND_VIEWS_WITH_TEXT);
        for (View button : buttons) {
            if (button instanceof Button) {
                click(button);
            }
        }
        // Moves the main looper's clock forward one second so anything posted with a delay inside
        // that time runs, then drains what remains.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestWorld.idle();
    }

    @Test
    public void renameNeedsANameAndTheNewNameReachesTheDeviceAndTheList() {
        Intent intent = openFromMenu(R.id.light_rename);
        assertEquals(DeviceRenameActivity.class.getName(), intent.getComponent().getClassName());
        DeviceRenameActivity rename = start(DeviceRenameActivity.class, intent);
        EditText name = rename.findViewById(R.id.et_rename_device);
        // The default name is "DS_" followed by the last six characters of MAC.
        assertEquals("DS_DD0001", name.getText().toString());

        name.setText("");
        save(rename, R.id.group_save);
        assertEquals(rename.getString(R.string.hint_input_device_name), toast());
        // An empty name shows the input hint and keeps the screen open.
        assertFalse(rename.isFinishing());

        name.setText("Reef dosing");
        save(rename, R.id.group_save);
        assertTrue(rename.isFinishing());
        assertEquals("Reef dosing", pump.getGizWifiDevice().getAlias());
        // The new name reaches both the SDK device's alias and the device held by DeviceManager.
        assertEquals("Reef dosing", DeviceManager.getInstance().getDevice(MAC).getName());
    }

    @Test
    public void shareGivesTheDeviceToASecondAccountAndRefusesBadAccounts() {
        // A second account is registered in GizWorld so that one share can succeed.
        GizWorld.addAccount("13800000002", "guest123");
        Intent intent = openFromMenu(R.id.device_share);
        assertEquals(pump.getGizWifiDevice().getDid(), intent.getStringExtra("did"));
        DeviceShareActivity activity = start(DeviceShareActivity.class, intent);

        // Four tries in turn: an empty account asks for input, a non-number is invalid, an
        // unregistered number fails, and only the registered account succeeds and appears as the
        // first row.
        share(activity, "");
        assertEquals(activity.getString(R.string.text_share_input_account), toast());
        share(activity, "guest");
        assertEquals(activity.getString(R.string.text_share_account_invalid), toast());
        share(activity, "13900000009");
        assertEquals(activity.getString(R.string.text_share_fail), toast());

        share(activity, "13800000002");
        assertEquals(activity.getString(R.string.text_share_success), toast());
        assertEquals("13800000002", firstRow(activity));

        // from the settings, without a did: every share of the account, with its device
        DeviceShareActivity all = start(DeviceShareActivity.class, new Intent());
        assertEquals(View.GONE, all.findViewById(R.id.ll_share_input).getVisibility());
        assertEquals("DS_DD0001: 13800000002", firstRow(all));

        // After logging in as the guest and refreshing, the shared device appears in the guest's
        // device list.
        TestWorld.login("13800000002", "guest123");
        DeviceManager.getInstance().refreshDeviceList();
        TestWorld.idle();
        assertNotNull(DeviceManager.getInstance().getDevice(MAC));
    }

    @Test
    public void deleteUnbindsAfterConfirmingAndReportsAFailure() {
        String token = UserManager.getInstance().getAccessToken();
        // With a bad token the unbind fails: the failure toast shows and the screen stays open.
        // With the token restored, deleting succeeds, the screen finishes and the device leaves
        // DeviceManager.
        UserManager.getInstance().setAccessToken("expired");
        confirmDelete();
        assertEquals(control.getString(R.string.text_delete_fail), toast());
        assertFalse(control.isFinishing());

        UserManager.getInstance().setAccessToken(token);
        confirmDelete();
        assertEquals(control.getString(R.string.text_delete_success), toast());
        assertTrue(control.isFinishing());
        assertNull(DeviceManager.getInstance().getDevice(MAC));
    }
}
