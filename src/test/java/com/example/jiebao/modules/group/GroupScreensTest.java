/*
 * Exercises the group feature end to end under Robolectric: the two-step add wizard, the group
 * list fragment, the group control screen, the edit screen and the member manager. Tests bind
 * devices through TestWorld, create groups through HttpManage with cloudGroup or group, then open
 * screens and check what reached GroupManager, HttpManage or GizWorld device state. opened and
 * build start each screen and record its controller in started so tearDown can destroy it.
 * started.get(0) is therefore the first screen a test built, and several tests pause and resume it
 * to make it reload. row, find and texts locate views by their visible text.
 */
package com.example.jiebao.modules.group;

import static com.example.jiebao.TestWorld.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.GroupDevice;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.SixRoadLightControlActivity;
import com.example.jiebao.modules.device.control.activity.WaterPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WaveMakingPumpControlActivity;
import com.example.jiebao.modules.group.activity.AddGroupDeviceActivity;
import com.example.jiebao.modules.group.activity.AddGroupStepOneActivity;
import com.example.jiebao.modules.group.activity.AddGroupStepTwoActivity;
import com.example.jiebao.modules.group.activity.EditGroupActivity;
import com.example.jiebao.modules.group.activity.GroupControlActivity;
import com.example.jiebao.modules.group.activity.ManageGroupDeviceActivity;
import com.example.jiebao.modules.group.fragment.GroupListFragment;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import cz.msebera.android.httpclient.Header;

/** The group screens against the cloud stand-in: add, edit, manage devices, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {
    /**
     * Logged in by setUp, and also used when binding devices straight in GizWorld, so those
     * devices belong to the same account.
     */
    static final String ACCOUNT = "13800000010";
    /**
     * Product keys for the device kinds used here; LED_1 and LED_2 may not share a group, as the
     * add-group test checks.
     */
    static final String LED_1 = "cf4aaef856b84f6ea9cea29030eff19b";
    static final String LED_2 = "83139ec4bc7a406495a8a52aa6d3e75d";
    static final String WAVE = "f0d844ab0d4947ac9527a286160bc705";
    static final String SIX = "efc08baa6b0a4de38d4bc9bce04ad350";
    static final String WATER = "02039876751049deb404d1d89221ec4b";

    /** Screens started here, destroyed after each test so none stays registered for events. */
    static final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        // Walks each controller through pause, stop and destroy in lifecycle order. The list is
        // static, so it must be cleared, or the next test would destroy these screens a second
        // time.
        for (ActivityController<?> screen : started) {
            screen.pause().stop().destroy();
        }
        started.clear();
    }

    @Before
    public void setUp() {
        // Each test starts from an empty world with a logged-in account, so groups and bindings
        // from earlier tests never carry over.
        TestWorld.reset();
        TestWorld.login(ACCOUNT, "secret10");
    }

    @Test
    public void addGroupCreatesItInTheCloudWithItsDevices() {
        TestWorld.bind(LED_1, "ACCF23001001");
        TestWorld.bind(LED_2, "ACCF23001002");
        // Step one is built directly rather than through opened, so it is not in started and
        // tearDown leaves it alone.
        Activity one = Robolectric.buildActivity(AddGroupStepOneActivity.class).setup().get();
        // Tapping the aqua light choice on step one starts step two, which opened builds from that
        // intent.
        AddGroupStepTwoActivity two = opened(a -> one.findViewById(R.id.tv_aqua_light).performClick(), one);
        ((EditText) two.findViewById(R.id.et_group_name)).setText("Reef");
        // Only the second LED is selected; rows are found by their visible text.
        click(row(two, "2.0 LED_001002"));
        click(two.findViewById(R.id.btn_add));

        assertTrue(two.isFinishing());
        // GroupManager already holds the new group without the test refreshing it.
        Group group = GroupManager.getInstance().getAllGroups().get(0);
        assertEquals("Reef", group.group_name);
        // The group's product key is that of the chosen device, LED_2.
        assertEquals(LED_2, group.product_key);
        assertEquals(Collections.singletonList(did("ACCF23001002")), dids(group));
    }

    @Test
    public void addGroupRefusesEmptyNameNoDeviceNameInUseAndMixedModels() {
        TestWorld.bind(LED_1, "ACCF23001011");
        TestWorld.bind(LED_2, "ACCF23001012");
        // An existing group named Reef makes that name unusable later in this test.
        group("Reef", LED_1);
        AddGroupStepTwoActivity two = opened(a -> AddGroupStepTwoActivity.open(a, LED_1), null);

        // The rules are tried one at a time, and with no name at all the name prompt comes first.
        click(two.findViewById(R.id.btn_add));
        assertEquals(two.getString(R.string.text_input_group_name), ShadowToast.getTextOfLatestToast());
        ((EditText) two.findViewById(R.id.et_group_name)).setText("Reef");
        // A name with no device selected gives the device prompt even though the name is taken, so
        // the device check runs before the duplicate-name check.
        click(two.findViewById(R.id.btn_add));
        assertEquals(two.getString(R.string.text_add_group_device_tips), ShadowToast.getTextOfLatestToast());

        // Picking a LED_1 row and then a LED_2 row raises the group_tips dialog and keeps only the
        // first selection.
        click(row(two, "1.0 LED_001011"));
        click(row(two, "2.0 LED_001012"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(two.getString(R.string.group_tips)));
        assertEquals(Collections.singletonList(did("ACCF23001011")), two.getSelect());

        // Once a device is chosen, the taken name is refused, and the group count stays at one
        // (the Reef made above).
        click(two.findViewById(R.id.btn_add));
        assertEquals(two.getString(R.string.text_error_group_name), ShadowToast.getTextOfLatestToast());
        assertEquals(1, GroupManager.getInstance().getSize());
    }

    @Test
    public void editGroupFromTheControlScreenRenamesIt() {
        // A one-device wave group. Opening with a null host builds control first, so control is
        // started.get(0).
        String id = group("Reef", WAVE, TestWorld.bind(WAVE, "ACCF23001021"));
        GroupControlActivity control = opened(x -> GroupControlActivity.open(x, id), null);
        // The group menu shows a dialog whose edit entry opens the edit screen from control.
        shadowOf(control).clickMenuItem(R.id.group_menu);
        TestWorld.idle();
        EditGroupActivity edit = opened(x -> click(ShadowDialog.getLatestDialog().findViewById(R.id.edit_group)), control);
        assertEquals("Reef", ((EditText) edit.findViewById(R.id.et_rename_group)).getText().toString());

        ((EditText) edit.findViewById(R.id.et_rename_group)).setText("Lagoon");
        // Saving goes through HttpManage, so the idle is needed before checking that the edit
        // screen finished.
        shadowOf(edit).clickMenuItem(R.id.group_save);
        TestWorld.idle();
        assertTrue(edit.isFinishing());
        // Pausing and resuming control makes it read the group again, and that is when its title
        // changes to the new name.
        started.get(0).pause().resume();
        TestWorld.idle();
        assertEquals("Lagoon", ((BackTitleBar) control.findViewById(R.id.top_toolbar)).getTitle().toString());
        // Refreshing from the cloud and still reading Lagoon shows the rename was stored remotely,
        // not only in memory.
        GroupManager.getInstance().refreshGroupList();
        TestWorld.idle();
        assertEquals("Lagoon", GroupManager.getInstance().getGroup(id).group_name);
    }

    @Test
    public void manageDevicesRemovesAndAddsMembers() {
        // Three wave devices with only a and b in the group, so the third is the candidate the
        // picker should offer.
        Device a = TestWorld.bind(WAVE, "ACCF23001031");
        Device b = TestWorld.bind(WAVE, "ACCF23001032");
        TestWorld.bind(WAVE, "ACCF23001033");
        String id = group("Tank", WAVE, a, b);
        // Control is built first so that it becomes started.get(0); edit and manage follow.
        GroupControlActivity control = opened(x -> GroupControlActivity.open(x, id), null);
        EditGroupActivity edit = opened(x -> EditGroupActivity.open(x, id), null);
        ManageGroupDeviceActivity manage = opened(x -> click(edit.findViewById(R.id.tv_manage_group_device)), edit);

        // The groups_edit text switches the list into a mode where each row shows its delete icon.
        click(find(manage.getWindow().getDecorView(), manage.getString(R.string.groups_edit)));
        // Deleting the W_001031 row changes only the screen's list; nothing is saved until the
        // menu save below.
        click(row(manage, "1.0 W_001031").findViewById(R.id.iv_delete));
        assertEquals(Collections.singletonList(did("ACCF23001032")), manage.getmValues());

        // The add button starts the picker; the test takes its intent from the shadow and builds
        // the picker by hand.
        click(manage.findViewById(R.id.btn_add));
        Intent pick = shadowOf(manage).getNextStartedActivity();
        AddGroupDeviceActivity add = build(AddGroupDeviceActivity.class, pick);
        // The picker offers a single device, W_001033, even though W_001031 has just left the
        // unsaved list.
        assertEquals(1, ((RecyclerView) add.findViewById(R.id.rv_group_device_list)).getAdapter().getItemCount());
        click(row(add, "W_001033"));
        click(add.findViewById(R.id.btn_add));
        // Robolectric does not carry a started screen's result back by itself, so the test hands
        // manage the picker's result intent with RESULT_OK.
        shadowOf(manage).receiveResult(pick, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // The picked device is appended after the remaining member.
        assertEquals(Arrays.asList(did("ACCF23001032"), did("ACCF23001033")), manage.getmValues());

        // Saving sends the removal and the addition, then finishes; the group read back lists both
        // dids in the same order.
        shadowOf(manage).clickMenuItem(R.id.group_save);
        TestWorld.idle();
        assertTrue(manage.isFinishing());
        assertEquals(Arrays.asList(did("ACCF23001032"), did("ACCF23001033")), dids(GroupManager.getInstance().getGroup(id)));
        // Resuming control reloads its list, which texts flattens to one line per TextView.
        started.get(0).pause().resume();
        TestWorld.idle();
        assertEquals("1.0 W_001032\n1.0 W_001033\n", texts(control.findViewById(R.id.recyclerview_group_control_list)));
    }

    /** Additions go first (their enabled schedules switched off), removals after; no change asks nothing. */
    @Test
    public void savingSendsOnlyTheDifference() {
        Device a = TestWorld.bind(WAVE, "ACCF23001041");
        Device c = TestWorld.bind(WAVE, "ACCF23001043");
        // Gives the device outside the group an enabled schedule before it joins.
        HttpManage.getInstance().addDeviceSchedule(did("ACCF23001043"), "r", new HashMap<>(), "08:00", "mon", true, ignore());
        String id = group("Tank", WAVE, a);

        ManageGroupDeviceActivity manage = opened(x -> ManageGroupDeviceActivity.open(x, id), null);
        // Edits the screen's list directly instead of going through the picker.
        manage.getmValues().add(did("ACCF23001043"));
        shadowOf(manage).clickMenuItem(R.id.group_save);
        TestWorld.idle();
        assertEquals(Arrays.asList(did("ACCF23001041"), did("ACCF23001043")), dids(GroupManager.getInstance().getGroup(id)));
        String[] schedules = new String[1];
        HttpManage.getInstance().getDeviceSchedule(did("ACCF23001043"), keep(schedules));
        TestWorld.idle();
        // After the addition, the stored schedule text reports enabled as false, so joining
        // switched it off.
        assertTrue(schedules[0].contains("\"enabled\":false"));

        manage = opened(x -> ManageGroupDeviceActivity.open(x, id), null);
        // A second screen on the same group removes the original member and keeps the added one.
        manage.getmValues().remove(did("ACCF23001041"));
        shadowOf(manage).clickMenuItem(R.id.group_save);
        TestWorld.idle();
        assertEquals(Collections.singletonList(did("ACCF23001043")), dids(GroupManager.getInstance().getGroup(id)));

        manage = opened(x -> ManageGroupDeviceActivity.open(x, id), null);
        shadowOf(manage).clickMenuItem(R.id.group_save);
        // Finishing is checked without running TestWorld.idle, so with no change it happens within
        // the save tap itself.
        assertTrue(manage.isFinishing());
    }

    /** On when at least half of the known members are online and on; offline ones count as off. */
    @Test
    public void groupIsOnWhenAtLeastHalfItsMembersAre() {
        Device a = TestWorld.bind(WAVE, "ACCF23001051");
        Device b = TestWorld.bind(WAVE, "ACCF23001052");
        Device c = TestWorld.bind(WAVE, "ACCF23001053");
        // The fourth device is bound with false and is counted offline below; refreshing
        // DeviceManager makes it known so group can resolve it.
        GizWorld.bindDevice(ACCOUNT, WAVE, "ACCF23001054", false);
        DeviceManager.getInstance().refreshDeviceList();
        TestWorld.idle();
        String id = group("Tank", WAVE, a, b, c, DeviceManager.getInstance().getDevice("ACCF23001054"));
        Group group = GroupManager.getInstance().getGroup(id);

        // Two of four report on, but ACCF23001054 is offline, so only one of four counts, which is
        // under half.
        switchOn("ACCF23001051", "ACCF23001054");
        assertFalse(group.getAllSwitch());
        // Now two of four count, exactly half, which is enough.
        switchOn("ACCF23001052");
        assertTrue(group.getAllSwitch());
        // A group with no members stays off.
        assertFalse(GroupManager.getInstance().getGroup(group("Empty", WAVE)).getAllSwitch());
    }

    @Test
    public void groupListShowsTheGroupsWithTheirStateRefreshesAndStartsAdding() {
        Device a = TestWorld.bind(WAVE, "ACCF23001061");
        group("Tank", WAVE, a);
        // Host shows the fragment inside activity_main; build adds it to started, so it is
        // started.get(0).
        Host host = build(Host.class, null);
        // icon compares resource ids, so a state change shows up as a different mipmap.
        assertEquals(R.mipmap.group_wave_off, icon(row(host, "Tank"), R.id.iv_group));

        switchOn("ACCF23001061");
        assertEquals(R.mipmap.group_wave_open, icon(row(host, "Tank"), R.id.iv_group));

        // cloudGroup creates Reef only remotely; GroupManager does not know it until a refresh.
        cloudGroup("Reef", LED_1);
        View refresh = host.findViewById(R.id.refresh);
        // A press at y 10, moves to 40 and 700, and a release at 700, all at x 50, drag the
        // refresh view down far enough to start a refresh.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 700}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
        }
        TestWorld.idle();
        // The LED_1 group appears with the closed six-road light drawable, showing the pull loaded
        // it.
        assertEquals(R.drawable.group_six_road_light_close, icon(row(host, "Reef"), R.id.iv_group));
        // Pond is also created only remotely, but this time resuming the host loads it without a
        // pull.
        cloudGroup("Pond", WATER);
        started.get(0).pause().resume();
        TestWorld.idle();
        assertEquals(R.mipmap.group_waterpump_off, icon(row(host, "Pond"), R.id.iv_group));

        // The add button starts step one of the wizard.
        click(host.findViewById(R.id.btn_add_group));
        assertEquals(AddGroupStepOneActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAGroupSwitchesAllItsDevicesThroughTheCloud() {
        group("Tank", WAVE, TestWorld.bind(WAVE, "ACCF23001071"), TestWorld.bind(WAVE, "ACCF23001072"));
        group("Reef", LED_1, TestWorld.bind(LED_1, "ACCF23001073"));
        group("Empty", WAVE);
        Host host = build(Host.class, null);

        // Both Tank members were off, so the first tap turns them on through SwitchON.
        click(row(host, "Tank").findViewById(R.id.iv_group));
        assertEquals(true, GizWorld.state("ACCF23001071").get("SwitchON"));
        assertEquals(true, GizWorld.state("ACCF23001072").get("SwitchON"));
        click(row(host, "Reef").findViewById(R.id.iv_group));
        // The LED group writes the switch key instead, so the data point written depends on the
        // group's product.
        assertEquals(true, GizWorld.state("ACCF23001073").get("switch"));
        // A second tap on Tank turns it off again.
        click(row(host, "Tank").findViewById(R.id.iv_group));
        assertEquals(false, GizWorld.state("ACCF23001071").get("SwitchON"));

        // A group with no members only shows a toast.
        click(row(host, "Empty").findViewById(R.id.iv_group));
        assertEquals(host.getString(R.string.text_group_not_device), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupControlShowsTogglesOpensSettingsAndDeletes() {
        TestWorld.bind(WAVE, "ACCF23001081");
        // The first member is on before the group exists; the second stays off.
        switchOn("ACCF23001081");
        String id = group("Tank", WAVE, DeviceManager.getInstance().getDevice("ACCF23001081"), TestWorld.bind(WAVE, "ACCF23001082"));
        Host host = build(Host.class, null);
        // A long press opens control, and the next assertion checks that it toggled nothing.
        GroupControlActivity control = opened(x -> TestWorld.longPress(row(host, "Tank").findViewById(R.id.iv_group)), host);
        assertEquals(true, GizWorld.state("ACCF23001081").get("SwitchON")); // the press switched nothing
        assertEquals(R.mipmap.wake_making_pump_on_round_icon, icon(row(control, "1.0 W_001081"), R.id.iv_device_state));
        assertEquals(R.mipmap.wake_making_pump_off_round_icon, icon(row(control, "1.0 W_001082"), R.id.iv_device_state));

        // Tapping one row's state icon switches only that device and updates its icon.
        click(row(control, "1.0 W_001082").findViewById(R.id.iv_device_state));
        assertEquals(true, GizWorld.state("ACCF23001082").get("SwitchON"));
        assertEquals(R.mipmap.wake_making_pump_on_round_icon, icon(row(control, "1.0 W_001082"), R.id.iv_device_state));

        // Settings for a wave group open the wave pump screen with the group id where a MAC would
        // go and GroupSwitch set.
        click(control.findViewById(R.id.btn_setting));
        Intent wave = shadowOf(control).getNextStartedActivity();
        assertEquals(WaveMakingPumpControlActivity.class.getName(), wave.getComponent().getClassName());
        assertEquals(id, wave.getStringExtra("DeviceMacAddress"));
        assertTrue(wave.getBooleanExtra("GroupSwitch", false));

        // Deleting takes the menu, the delete entry and the ensure button; afterwards the group is
        // gone locally and the manager is empty.
        shadowOf(control).clickMenuItem(R.id.group_menu);
        TestWorld.idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete_group));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), control.getString(R.string.ensure)));
        assertTrue(control.isFinishing());
        assertEquals(null, GroupManager.getInstance().getGroup(id));
        assertEquals(0, GroupManager.getInstance().getSize());
    }

    /** Out-water pumps, governors and feeders show their own icons in the add, control and manage lists. */
    @Test
    public void pumpAndFeederRowsShowTheirOwnIcons() {
        // Each row holds a product key, a MAC and the row name to look for.
        String[][] kinds = {{"02a69eb3b44b4a60a2187cbdce76a04e", "ACCF23001101", "OP_001101"},
                {"954b3e52aa5141539dfcaa2fff6c9e7f", "ACCF23001102", "GP_001102"}, {"0cdca0490a1747f1b90aff0e1ae5293a", "ACCF23001103", "F_001103"}};
        // For each kind: the device icon shown in the add and manage lists, then the off state
        // icon shown in the control list.
        int[][] icons = {{R.mipmap.dev_c_ic, R.mipmap.out_water_pump_off_round_icon},
                {R.mipmap.dev_governor, R.mipmap.water_pump_governor_off_round_icon}, {R.mipmap.dev_g_ic, R.mipmap.feeder_off_round_icon}};
        // Each pass creates its own group, so the three kinds never share one.
        for (int i = 0; i < kinds.length; i++) {
            String key = kinds[i][0], name = kinds[i][2];
            Device device = TestWorld.bind(key, kinds[i][1]);
            AddGroupStepTwoActivity add = opened(a -> AddGroupStepTwoActivity.open(a, key), null);
            assertEquals(icons[i][0], icon(row(add, name), R.id.iv_device_icon));
            String id = group("Group " + i, key, device);
            ManageGroupDeviceActivity manage = opened(x -> ManageGroupDeviceActivity.open(x, id), null);
            assertEquals(icons[i][0], icon(row(manage, name), R.id.iv_device_icon));
            GroupControlActivity control = opened(x -> GroupControlActivity.open(x, id), null);
            assertEquals(icons[i][1], icon(row(control, name), R.id.iv_device_state));
        }
    }

    /** Light and water-pump groups open their own screens; aqua lights need a member online. */
    @Test
    public void settingsOpenTheScreenOfTheGroupsKind() {
        String six = group("Six", SIX, TestWorld.bind(SIX, "ACCF23001091"));
        String water = group("Water", WATER, TestWorld.bind(WATER, "ACCF23001092"));
        // The aqua light member is bound with false, so the group has no member online.
        GizWorld.bindDevice(ACCOUNT, LED_1, "ACCF23001093", false);
        DeviceManager.getInstance().refreshDeviceList();
        TestWorld.idle();
        String aqua = group("Aqua", LED_1, DeviceManager.getInstance().getDevice("ACCF23001093"));

        assertEquals(SixRoadLightControlActivity.class.getName(), setting(six).getComponent().getClassName());
        assertEquals(WaterPumpControlActivity.class.getName(), setting(water).getComponent().getClassName());
        // Settings start nothing for the aqua group and show the not-online toast instead.
        assertEquals(null, setting(aqua));
        assertEquals(ShadowToast.getTextOfLatestToast(), RuntimeEnvironment.getApplication().getString(R.string.text_cant_setting_no_online));
    }

    /**
     * Returns the intent the settings button started, or null when it started none.
     */
    private static Intent setting(String id) {
        GroupControlActivity control = opened(x -> GroupControlActivity.open(x, id), null);
        click(control.findViewById(R.id.btn_setting));
        return shadowOf(control).getNextStartedActivity();
    }

    /**
     * Reads back, through the drawable's shadow, the resource id the drawable was made from.
     */
    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Shows the group list in MainActivity's content frame. */
    public static class Host extends AbsBaseActivity<Object> {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow adds the fragment before setup returns, so its rows exist when a test
            // searches for them.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, GroupListFragment.newInstance()).commitNow();
        }

        @Override
        protected Object createPresenter() {
            return null;
        }

        @Override
        protected int getLayoutId() {
            // activity_main supplies the fl_content frame the fragment goes into.
            return R.layout.activity_main;
        }

        @Override
        protected boolean isDarkMode() {
            return false;
        }
    }

    /**
     * All reports go out before a single idle, so the screens see them together.
     */
    private static void switchOn(String... macs) {
        Map<String, Object> on = new HashMap<>();
        on.put("SwitchON", true);
        for (String mac : macs) {
            GizWorld.report(mac, on);
        }
        TestWorld.idle();
    }

    /** A group in the cloud with these members, loaded into GroupManager. */
    public static String group(String name, String productKey, Device... members) {
        String id = cloudGroup(name, productKey, members);
        // The refresh pulls the new group and its members into GroupManager.
        GroupManager.getInstance().refreshGroupList();
        TestWorld.idle();
        return id;
    }

    static String cloudGroup(String name, String productKey, Device... members) {
        // The callback stores the created group in an array, because an anonymous class can write
        // to a captured array but not to a local variable. The idle lets the reply arrive before
        // it is read. If creation fails, created[0] stays null and reading its id throws.
        Object[] created = new Object[1];
        HttpManage.getInstance().addGroup(name, productKey, new HttpManage.ResultCallback<Group>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
            }

            @Override
            public void onSuccess(int statusCode, Group group) {
                created[0] = group;
            }
        });
        TestWorld.idle();
        String id = ((Group) created[0]).id;
        List<String> dids = new ArrayList<>();
        for (Device d : members) {
            dids.add(d.getGizWifiDevice().getDid());
        }
        // A group with no members skips the member call, as the Empty groups need.
        if (!dids.isEmpty()) {
            HttpManage.getInstance().addDeviceToGroup(id, dids, ignore());
            TestWorld.idle();
        }
        return id;
    }

    /**
     * A callback whose stored reply nobody reads.
     */
    static HttpManage.ResultCallback<String> ignore() {
        return keep(new String[1]);
    }

    /**
     * Puts a successful reply's body in answer[0]; an error leaves it null.
     */
    static HttpManage.ResultCallback<String> keep(String[] answer) {
        return new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                answer[0] = response;
            }
        };
    }

    /**
     * Looks the device up in DeviceManager by MAC and returns its did; the MAC must already be
     * bound and listed there.
     */
    static String did(String mac) {
        return DeviceManager.getInstance().getDevice(mac).getGizWifiDevice().getDid();
    }

    /**
     * Keeps the order of the group's device list, which the assertions compare against.
     */
    static List<String> dids(Group group) {
        List<String> dids = new ArrayList<>();
        for (GroupDevice d : group.getGroupDeviceList()) {
            dids.add(d.did);
        }
        return dids;
    }

    /** The screen the opener starts (from a plain host, or from the given screen), set up. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T opened(Consumer<Activity> opener, Activity from) {
        // A plain Activity serves as host when there is no screen to start from.
        Activity host = from != null ? from : Robolectric.buildActivity(Activity.class).setup().get();
        opener.accept(host);
        TestWorld.idle();
        // getNextStartedActivity returns the opener's intent; if the opener started nothing it is
        // null and the next line throws.
        Intent intent = shadowOf(host).getNextStartedActivity();
        try {
            // The screen class is taken from the intent, and the intent itself is passed on so the
            // screen sees its extras.
            return build((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T extends Activity> T build(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume; the controller goes into
        // started so tearDown can destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        TestWorld.idle();
        return controller.get();
    }

    /** The row showing this text. */
    static View row(Activity activity, String text) {
        // The parent of the matching TextView stands for the row; with no match, find returns null
        // and this call throws.
        return (View) find(activity.getWindow().getDecorView(), text).getParent();
    }

    static View find(View view, String text) {
        // Searches depth-first, parent before children, and returns the first TextView whose whole
        // text equals the argument.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String texts(View view) {
        // A TextView adds its text and a newline, and a group adds its children's texts in child
        // order, so the result reads the tree from top to bottom.
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
