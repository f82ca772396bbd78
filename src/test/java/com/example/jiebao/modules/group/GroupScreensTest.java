package com.example.jiebao.modules.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.GroupDevice;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.group.activity.AddGroupDeviceActivity;
import com.example.jiebao.modules.group.activity.AddGroupStepOneActivity;
import com.example.jiebao.modules.group.activity.AddGroupStepTwoActivity;
import com.example.jiebao.modules.group.activity.EditGroupActivity;
import com.example.jiebao.modules.group.activity.ManageGroupDeviceActivity;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
    static final String ACCOUNT = "13800000010";
    static final String LED_1 = "cf4aaef856b84f6ea9cea29030eff19b";
    static final String LED_2 = "83139ec4bc7a406495a8a52aa6d3e75d";
    static final String WAVE = "f0d844ab0d4947ac9527a286160bc705";

    @Before
    public void setUp() {
        TestWorld.reset();
        TestWorld.login(ACCOUNT, "secret10");
    }

    @Test
    public void addGroupCreatesItInTheCloudWithItsDevices() {
        TestWorld.bind(LED_1, "ACCF23001001");
        TestWorld.bind(LED_2, "ACCF23001002");
        Activity one = Robolectric.buildActivity(AddGroupStepOneActivity.class).setup().get();
        AddGroupStepTwoActivity two = opened(a -> one.findViewById(R.id.tv_aqua_light).performClick(), one);
        ((EditText) two.findViewById(R.id.et_group_name)).setText("Reef");
        click(row(two, "2.0 LED_001002"));
        click(two.findViewById(R.id.btn_add));

        assertTrue(two.isFinishing());
        Group group = GroupManager.getInstance().getAllGroups().get(0);
        assertEquals("Reef", group.group_name);
        assertEquals(LED_2, group.product_key);
        assertEquals(Collections.singletonList(did("ACCF23001002")), dids(group));
    }

    @Test
    public void addGroupRefusesEmptyNameNoDeviceNameInUseAndMixedModels() {
        TestWorld.bind(LED_1, "ACCF23001011");
        TestWorld.bind(LED_2, "ACCF23001012");
        group("Reef", LED_1);
        AddGroupStepTwoActivity two = opened(a -> AddGroupStepTwoActivity.open(a, LED_1), null);

        click(two.findViewById(R.id.btn_add));
        assertEquals(two.getString(R.string.text_input_group_name), ShadowToast.getTextOfLatestToast());
        ((EditText) two.findViewById(R.id.et_group_name)).setText("Reef");
        click(two.findViewById(R.id.btn_add));
        assertEquals(two.getString(R.string.text_add_group_device_tips), ShadowToast.getTextOfLatestToast());

        click(row(two, "1.0 LED_001011"));
        click(row(two, "2.0 LED_001012"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(two.getString(R.string.group_tips)));
        assertEquals(Collections.singletonList(did("ACCF23001011")), two.getSelect());

        click(two.findViewById(R.id.btn_add));
        assertEquals(two.getString(R.string.text_error_group_name), ShadowToast.getTextOfLatestToast());
        assertEquals(1, GroupManager.getInstance().getSize());
    }

    @Test
    public void editGroupRenamesItAndOpensDeviceManagement() {
        String id = group("Reef", WAVE, TestWorld.bind(WAVE, "ACCF23001021"));
        EditGroupActivity edit = opened(a -> EditGroupActivity.open(a, id), null);
        assertEquals("Reef", ((EditText) edit.findViewById(R.id.et_rename_group)).getText().toString());

        click(edit.findViewById(R.id.tv_manage_group_device));
        Intent manage = shadowOf(edit).getNextStartedActivity();
        assertEquals(ManageGroupDeviceActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals(id, manage.getStringExtra("GROUPID"));

        ((EditText) edit.findViewById(R.id.et_rename_group)).setText("Lagoon");
        shadowOf(edit).clickMenuItem(R.id.group_save);
        TestWorld.idle();
        assertTrue(edit.isFinishing());
        assertEquals("Lagoon", GroupManager.getInstance().getGroup(id).group_name);
        GroupManager.getInstance().refreshGroupList();
        TestWorld.idle();
        assertEquals("Lagoon", GroupManager.getInstance().getGroup(id).group_name);
    }

    @Test
    public void manageDevicesRemovesAndAddsMembers() {
        Device a = TestWorld.bind(WAVE, "ACCF23001031");
        Device b = TestWorld.bind(WAVE, "ACCF23001032");
        TestWorld.bind(WAVE, "ACCF23001033");
        String id = group("Tank", WAVE, a, b);
        ManageGroupDeviceActivity manage = opened(x -> ManageGroupDeviceActivity.open(x, id), null);

        click(find(manage.getWindow().getDecorView(), manage.getString(R.string.groups_edit)));
        click(((ViewGroup) row(manage, "1.0 W_001031").getParent()).findViewById(R.id.iv_delete));
        assertEquals(Collections.singletonList(did("ACCF23001032")), manage.getmValues());

        click(manage.findViewById(R.id.btn_add));
        Intent pick = shadowOf(manage).getNextStartedActivity();
        AddGroupDeviceActivity add = Robolectric.buildActivity(AddGroupDeviceActivity.class, pick).setup().get();
        TestWorld.idle();
        assertEquals(1, ((RecyclerView) add.findViewById(R.id.rv_group_device_list)).getAdapter().getItemCount());
        click(row(add, "W_001033"));
        click(add.findViewById(R.id.btn_add));
        shadowOf(manage).receiveResult(pick, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals(Arrays.asList(did("ACCF23001032"), did("ACCF23001033")), manage.getmValues());

        shadowOf(manage).clickMenuItem(R.id.group_save);
        TestWorld.idle();
        assertTrue(manage.isFinishing());
        assertEquals(Arrays.asList(did("ACCF23001032"), did("ACCF23001033")), dids(GroupManager.getInstance().getGroup(id)));
    }

    /** Additions go first (their enabled schedules switched off), removals after; no change asks nothing. */
    @Test
    public void savingSendsOnlyTheDifference() {
        Device a = TestWorld.bind(WAVE, "ACCF23001041");
        Device c = TestWorld.bind(WAVE, "ACCF23001043");
        HttpManage.getInstance().addDeviceSchedule(did("ACCF23001043"), "r", new HashMap<>(), "08:00", "mon", true, ignore());
        String id = group("Tank", WAVE, a);

        ManageGroupDeviceActivity manage = opened(x -> ManageGroupDeviceActivity.open(x, id), null);
        manage.getmValues().add(did("ACCF23001043"));
        shadowOf(manage).clickMenuItem(R.id.group_save);
        TestWorld.idle();
        assertEquals(Arrays.asList(did("ACCF23001041"), did("ACCF23001043")), dids(GroupManager.getInstance().getGroup(id)));
        String[] schedules = new String[1];
        HttpManage.getInstance().getDeviceSchedule(did("ACCF23001043"), keep(schedules));
        TestWorld.idle();
        assertTrue(schedules[0].contains("\"enabled\":false"));

        manage = opened(x -> ManageGroupDeviceActivity.open(x, id), null);
        manage.getmValues().remove(did("ACCF23001041"));
        shadowOf(manage).clickMenuItem(R.id.group_save);
        TestWorld.idle();
        assertEquals(Collections.singletonList(did("ACCF23001043")), dids(GroupManager.getInstance().getGroup(id)));

        manage = opened(x -> ManageGroupDeviceActivity.open(x, id), null);
        shadowOf(manage).clickMenuItem(R.id.group_save);
        assertTrue(manage.isFinishing());
    }

    /** On when at least half of the known members are online and on; offline ones count as off. */
    @Test
    public void groupIsOnWhenAtLeastHalfItsMembersAre() {
        Device a = TestWorld.bind(WAVE, "ACCF23001051");
        Device b = TestWorld.bind(WAVE, "ACCF23001052");
        Device c = TestWorld.bind(WAVE, "ACCF23001053");
        GizWorld.bindDevice(ACCOUNT, WAVE, "ACCF23001054", false);
        DeviceManager.getInstance().refreshDeviceList();
        TestWorld.idle();
        String id = group("Tank", WAVE, a, b, c, DeviceManager.getInstance().getDevice("ACCF23001054"));
        Group group = GroupManager.getInstance().getGroup(id);

        switchOn("ACCF23001051", "ACCF23001054");
        assertFalse(group.getAllSwitch());
        switchOn("ACCF23001052");
        assertTrue(group.getAllSwitch());
        assertFalse(GroupManager.getInstance().getGroup(group("Empty", WAVE)).getAllSwitch());
    }

    private static void switchOn(String... macs) {
        Map<String, Object> on = new HashMap<>();
        on.put("SwitchON", true);
        for (String mac : macs) {
            GizWorld.report(mac, on);
        }
        TestWorld.idle();
    }

    /** A group in the cloud with these members, loaded into GroupManager. */
    static String group(String name, String productKey, Device... members) {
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
        if (!dids.isEmpty()) {
            HttpManage.getInstance().addDeviceToGroup(id, dids, ignore());
            TestWorld.idle();
        }
        GroupManager.getInstance().refreshGroupList();
        TestWorld.idle();
        return id;
    }

    static HttpManage.ResultCallback<String> ignore() {
        return keep(new String[1]);
    }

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

    static String did(String mac) {
        return DeviceManager.getInstance().getDevice(mac).getGizWifiDevice().getDid();
    }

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
        Activity host = from != null ? from : Robolectric.buildActivity(Activity.class).setup().get();
        opener.accept(host);
        TestWorld.idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        try {
            T screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            TestWorld.idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void click(View view) {
        view.performClick();
        TestWorld.idle();
    }

    /** The clickable row (or the view itself) showing this text. */
    static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        View row = (View) view.getParent();
        return row.isClickable() ? row : view;
    }

    static View find(View view, String text) {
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
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
