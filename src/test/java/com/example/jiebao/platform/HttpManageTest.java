package com.example.jiebao.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.jiebao.TestWorld;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.http.HttpManageUtils;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import cz.msebera.android.httpclient.Header;

/** The app's HTTP client against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpManageTest {
    static final String WAVE = "f0d844ab0d4947ac9527a286160bc705";

    private final Object[] answer = new Object[1];

    private <T> HttpManage.ResultCallback<T> keep() {
        return new HttpManage.ResultCallback<T>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                answer[0] = error;
            }

            @Override
            public void onSuccess(int statusCode, T t) {
                answer[0] = t;
            }
        };
    }

    @Before
    public void setUp() {
        TestWorld.reset();
        TestWorld.login("13800000001", "secret12");
    }

    @Test
    public void groupIsCreatedListedAndControlsItsDevices() {
        WavePump a = TestWorld.bind(WAVE, "ACCF23000001");
        WavePump b = TestWorld.bind(WAVE, "ACCF23000002");

        HttpManage.getInstance().addGroup("Tank", WAVE, new HttpManage.ResultCallback<Group>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
            }

            @Override
            public void onSuccess(int statusCode, Group group) {
                answer[0] = group;
            }
        });
        TestWorld.idle();
        String id = ((Group) answer[0]).id;
        HttpManage.getInstance().addDeviceToGroup(id, Arrays.asList(a.getGizWifiDevice().getDid(),
                b.getGizWifiDevice().getDid()), keep());
        TestWorld.idle();
        GroupManager.getInstance().refreshGroupList();
        TestWorld.idle();

        Group group = GroupManager.getInstance().getGroup(id);
        assertEquals("Tank", group.group_name);
        assertEquals(2, group.getGroupDeviceList().size());

        HttpManage.getInstance().controlGroup(id, "SwitchON", true, "Flow", 70, keep());
        TestWorld.idle();
        assertEquals(true, GizWorld.state("ACCF23000001").get("SwitchON"));
        assertEquals(70, GizWorld.state("ACCF23000002").get("Flow"));
        assertTrue(a.mSwitch && b.mSwitch);
    }

    @Test
    public void errorAnswerReachesOnError() {
        HttpManage.getInstance().addDeviceToGroup("no-such-group", Collections.singletonList("x"), keep());
        TestWorld.idle();
        assertEquals("group not found", ((HttpManage.Error) answer[0]).getMsg());
    }

    @Test
    public void positionIsRetriedUntilTheAnswerIs200() {
        HttpManageUtils.getInstance().setDevPostion(22.5, 114.0, "ACCF23000009", WAVE);
        TestWorld.idle();
        assertNull(GizWorld.position("ACCF23000009")); // the cloud does not know the device yet: code 404

        TestWorld.bind(WAVE, "ACCF23000009");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestWorld.idle();
        assertArrayEquals(new Double[]{22.5, 114.0}, GizWorld.position("ACCF23000009"));
    }
}
