/*
 * Drives the main screen under Robolectric against accounts and devices set up through TestWorld
 * and GizWorld. setUp resets that state and logs in 13800000001, then each test starts
 * MainActivity and checks tab switching, the device list's rows and taps, pull-to-refresh, and the
 * settings tab's links and logout. The start, next, login and loginScreen helpers come from
 * AccountScreensTest, so a launched screen is checked by the intent the activity fired rather than
 * by running it.
 */
package com.example.jiebao.modules.main;

import static com.example.jiebao.TestWorld.click;
import static com.example.jiebao.modules.user.AccountScreensTest.login;
import static com.example.jiebao.modules.user.AccountScreensTest.loginScreen;
import static com.example.jiebao.modules.user.AccountScreensTest.next;
import static com.example.jiebao.modules.user.AccountScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.add.activity.NewDeviceOneStepActivity;
import com.example.jiebao.modules.device.add.activity.SmartApHelpActivity;
import com.example.jiebao.modules.device.ap.activity.ApControlSelectProductActivity;
import com.example.jiebao.modules.device.control.activity.SixRoadLightControlActivity;
import com.example.jiebao.modules.device.list.fragment.DeviceListFragment;
import com.example.jiebao.modules.device.share.activity.DeviceShareActivity;
import com.example.jiebao.modules.group.fragment.GroupListFragment;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.example.jiebao.modules.setting.activity.FaultListActivity;
import com.example.jiebao.modules.setting.activity.MoreSettingActivity;
import com.example.jiebao.modules.setting.fragment.SettingFragment;
import com.example.jiebao.modules.user.LoginActivity;
import com.example.jiebao.modules.user.WebViewActivity;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/** The main screen: its tabs, the device list and the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * These strings are passed as the second argument of TestWorld.bind and GizWorld.bindDevice,
     * and the assertions tie each to a row name prefix and icon: LIGHT gives "LED_", WAVE "1.0 W_"
     * and PUMP "P_", followed by the MAC's last six characters, as in ACCF23000001 giving
     * LED_000001.
     */
    static final String LIGHT = "efc08baa6b0a4de38d4bc9bce04ad350";
    static final String WAVE = "f0d844ab0d4947ac9527a286160bc705";
    static final String PUMP = "02039876751049deb404d1d89221ec4b";

    /**
     * Reset comes first so devices and accounts from an earlier test are gone; login then makes
     * 13800000001 the current account, which the bindDevice calls and the username check depend
     * on.
     */
    @Before
    public void setUp() {
        TestWorld.reset();
        TestWorld.login("13800000001", "secret12");
    }

    /**
     * setup() runs the activity through its resume step, and idle() then runs the queued work so
     * the lists are filled before any assertion reads them.
     */
    static MainActivity mainScreen() {
        MainActivity a = start(MainActivity.class);
        TestWorld.idle();
        return a;
    }

    /**
     * Only attached children are searched, so a row the RecyclerView has not laid out is not found
     * and null is returned; each child needs a tv_device_name view, or getText() on the null
     * result throws.
     */
    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_device_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Gives the resource id Robolectric recorded when the state drawable was created, so a row's
     * state can be compared with R.mipmap ids.
     */
    static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_device_state)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mainScreenHasThreeTabs() {
        MainActivity a = mainScreen();
        // The fragment list is read once; switching tabs only hides and shows these same
        // fragments, so index 0, 1 and 2 keep meaning devices, groups and settings through the
        // clicks.
        List<Fragment> tabs = a.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(0) instanceof DeviceListFragment);
        assertTrue(tabs.get(1) instanceof GroupListFragment);
        assertTrue(tabs.get(2) instanceof SettingFragment);
        assertFalse(tabs.get(0).isHidden());
        click(a, R.id.rb_group);
        assertTrue(tabs.get(0).isHidden());
        assertFalse(tabs.get(1).isHidden());
        click(a, R.id.rb_setting);
        assertTrue(tabs.get(1).isHidden());
        assertFalse(tabs.get(2).isHidden());
    }

    @Test
    public void deviceListShowsDevicesAndGroupsAndControlsThem() {
        // The light and wave devices come from TestWorld.bind, the pump is bound with false and so
        // shows the offline icon, and the Tank group is created on the WAVE type with empty
        // callbacks; idle lets the group request finish before the screen starts.
        Device light = TestWorld.bind(LIGHT, "ACCF23000001");
        TestWorld.bind(WAVE, "ACCF23000002");
        GizWorld.bindDevice("13800000001", PUMP, "ACCF23000003", false);
        HttpManage.getInstance().addGroup("Tank", WAVE, new HttpManage.ResultCallback<Group>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
            }

            @Override
            public void onSuccess(int statusCode, Group group) {
            }
        });
        TestWorld.idle();
        MainActivity a = mainScreen();
        RecyclerView list = a.findViewById(R.id.can_content_view);
        // Four rows: the three devices plus the Tank group.
        assertEquals(4, list.getAdapter().getItemCount());
        View lightRow = row(list, "LED_000001");
        assertEquals(R.mipmap.six_road_light_off_round_icon, icon(lightRow));
        assertEquals(R.mipmap.wake_making_pump_off_round_icon, icon(row(list, "1.0 W_000002")));
        assertEquals(R.mipmap.water_pump_offline_round_icon, icon(row(list, "P_000003")));
        assertEquals(R.mipmap.wave_group, icon(row(list, "Tank")));

        // A short tap toggles the switch: the stored state for ACCF23000001 becomes true, and the
        // row, looked up again instead of reusing lightRow, now shows the on icon.
        lightRow.performClick();
        TestWorld.idle();
        assertEquals(true, GizWorld.state("ACCF23000001").get("switch"));
        assertEquals(R.mipmap.six_road_light_on_round_icon, icon(row(list, "LED_000001")));

        // A long press opens the six-road light control screen, with the row's MAC passed in the
        // DeviceMacAddress extra.
        TestWorld.longPress(row(list, "LED_000001"));
        assertEquals("ACCF23000001", next(a, SixRoadLightControlActivity.class).getStringExtra("DeviceMacAddress"));
        assertEquals(true, GizWorld.state("ACCF23000001").get("switch")); // the long press switches nothing
        // Once setCollusion(true) is set on the bound Device, a long click shows the
        // cant_control_this_dev toast instead of opening a screen.
        light.setCollusion(true);
        row(list, "LED_000001").performLongClick();
        assertEquals(a.getString(R.string.cant_control_this_dev), ShadowToast.getTextOfLatestToast());

        click(a, R.id.btn_add_device);
        next(a, NewDeviceOneStepActivity.class);
    }

    @Test
    public void pullDownRefreshesTheDeviceList() {
        MainActivity a = mainScreen();
        RecyclerView list = a.findViewById(R.id.can_content_view);
        // With no devices bound, the empty view shows; the device bound next exists only in
        // GizWorld until the list is refreshed.
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_empty).getVisibility());
        GizWorld.bindDevice("13800000001", LIGHT, "ACCF23000001", true);
        View refresh = a.findViewById(R.id.refresh);
        // The drag starts at y=10, moves to 40, then to 600 twice and lifts at 600, all at x=100
        // and time 0; these 590 pixels of pull are what the test relies on to start a refresh.
        int[] ys = {10, 40, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // The obtain arguments are downTime, eventTime, action, x, y and metaState.
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 100, ys[i], 0));
        }
        TestWorld.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.view_empty).getVisibility());
    }

    @Test
    public void settingsActionsAndLoggingInAsAnotherAccount() {
        MainActivity a = mainScreen();
        // The settings tab shows the logged-in account and version "1.0", and tapping the version
        // info toasts text_current_version filled with that version.
        click(a, R.id.rb_setting);
        assertEquals("13800000001", ((TextView) a.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("1.0", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
        click(a, R.id.tv_version_info);
        assertEquals(a.getString(R.string.text_current_version, "1.0"), ShadowToast.getTextOfLatestToast());
        // Each pair is a clicked view id and the activity it must start; next() takes started
        // intents in order, so each click is checked before the following one.
        Object[][] routes = {{R.id.tv_share_list, DeviceShareActivity.class}, {R.id.tv_fault_list, FaultListActivity.class},
                {R.id.tv_ap_control, ApControlSelectProductActivity.class}, {R.id.tv_help, SmartApHelpActivity.class},
                {R.id.tv_about_us, WebViewActivity.class}, {R.id.tv_more, MoreSettingActivity.class}};
        for (Object[] route : routes) {
            click(a, (Integer) route[0]);
            next(a, (Class<?>) route[1]);
        }

        // Logout starts the login screen, finishes the main screen and leaves the stored password
        // as "".
        click(a, R.id.btn_logout);
        next(a, LoginActivity.class);
        assertTrue(a.isFinishing());
        assertEquals("", UserManager.getInstance().getPassword());

        // A second account with one bound wave device logs in with no error alert, and a fresh
        // main screen lists only that account's device, ACCF23000009 shown as "1.0 W_000009".
        GizWorld.addAccount("13800000002", "other123");
        GizWorld.bindDevice("13800000002", WAVE, "ACCF23000009", true);
        LoginActivity login = loginScreen();
        assertNull(login(login, "13800000002", "other123"));
        next(login, MainActivity.class);
        RecyclerView list = mainScreen().findViewById(R.id.can_content_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(row(list, "1.0 W_000009") != null);
    }
}
