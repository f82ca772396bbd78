/*
 * Drives the six-road light control screen, opened three ways: by MAC as from the device list,
 * through open2 with a flag as from the AP list, and by group id. Each test binds its own lights
 * after the reset and login in setUp, then opens the screen through Screens.open. It clicks power
 * and a mode entry, then reads switch and mode from GizWorld. The group test first creates the
 * group and adds the lights through HttpManage callbacks, then refreshes GroupManager before
 * opening the screen.
 */
package com.example.jiebao.modules.device.control;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.SixRoadLightControlActivity;
import com.gizwits.gizwifisdk.api.GizWorld;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cz.msebera.android.httpclient.Header;

/** Job 1: a light's power and modes, opened from the device list, the AP list and a group. */
@RunWith(RobolectricTestRunner.class)
public class LightControlTest {
    static final String SIX_ROAD = "efc08baa6b0a4de38d4bc9bce04ad350";
    static final String LED_1 = "cf4aaef856b84f6ea9cea29030eff19b";
    static final String LED_2 = "83139ec4bc7a406495a8a52aa6d3e75d";

    @Before
    public void setUp() {
        TestWorld.reset();
        TestWorld.login("13800000007", "secret77");
    }

    @Test
    public void powerAndModeFromTheDeviceList() {
        TestWorld.bind(SIX_ROAD, "ACCF23000071");
        SixRoadLightControlActivity screen = Screens.open(a -> SixRoadLightControlActivity.open(a, "ACCF23000071"));
        // Before power is turned on, the mode label reads "Off".
        assertEquals("Off", Screens.text(screen, R.id.tv_model));

        TestWorld.click(screen, R.id.cb_botton);
        assertEquals(true, GizWorld.state("ACCF23000071").get("switch"));
        ((ViewGroup) screen.findViewById(R.id.id_menulayout)).getChildAt(2).performClick();
        TestWorld.idle();
        assertEquals(2, GizWorld.state("ACCF23000071").get("mode"));
        assertEquals("Sunset", Screens.text(screen, R.id.tv_model));
    }

    @Test
    public void apListOpensTheLightSubscribed() {
        Device light = TestWorld.bind(LED_2, "ACCF23000072");
        SixRoadLightControlActivity screen = Screens.open(a -> SixRoadLightControlActivity.open2(a, "ACCF23000072", true));
        // Opening through open2 with true already leaves the device in the GizDeviceControlled
        // state before any click.
        assertEquals(GizWifiDeviceNetStatus.GizDeviceControlled, light.getGizWifiDevice().getNetStatus());
        TestWorld.click(screen, R.id.cb_botton);
        assertEquals(true, GizWorld.state("ACCF23000072").get("switch"));
    }

    @Test
    public void groupOfLightsThroughTheCloud() {
        Device a = TestWorld.bind(LED_1, "ACCF23000073");
        Device b = TestWorld.bind(LED_1, "ACCF23000074");
        // An anonymous callback cannot assign a local variable, so the group is passed out through
        // this one-element array once idle runs the callback.
        final Object[] answer = new Object[1];
        HttpManage.getInstance().addGroup("Reef", LED_1, new HttpManage.ResultCallback<Group>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
            }

            @Override
            public void onSuccess(int statusCode, Group group) {
                answer[0] = group;
            }
        });
        // The HTTP reply is only delivered when pending work is idled.
        TestWorld.idle();
        String id = ((Group) answer[0]).id;
        HttpManage.getInstance().addDeviceToGroup(id, Arrays.asList(a.getGizWifiDevice().getDid(), b.getGizWifiDevice().getDid()), new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
            }

            @Override
            public void onSuccess(int statusCode, String s) {
            }
        });
        TestWorld.idle();
        // Refreshing puts the new group into the group list before the screen is opened by its id.
        GroupManager.getInstance().refreshGroupList();
        TestWorld.idle();

        SixRoadLightControlActivity screen = Screens.open(x -> SixRoadLightControlActivity.open(x, id, false, 0));
        TestWorld.click(screen, R.id.cb_botton);
        ((ViewGroup) screen.findViewById(R.id.id_menulayout)).getChildAt(3).performClick();
        TestWorld.idle();
        // A single power click and a single mode click reach both lights in the group.
        for (String mac : new String[]{"ACCF23000073", "ACCF23000074"}) {
            assertEquals(true, GizWorld.state(mac).get("switch"));
            assertEquals(3, GizWorld.state(mac).get("mode"));
        }
        assertEquals("Moonlight", Screens.text(screen, R.id.tv_model));
    }
}
