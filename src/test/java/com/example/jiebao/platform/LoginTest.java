package com.example.jiebao.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.jiebao.JieBaoApp;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.event.LoginFailEvent;
import com.example.jiebao.common.event.LoginSuccessEvent;
import com.example.jiebao.common.manage.UserManager;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Logging in through the SDK as the login screen does: the SDK listener stores the session and posts the events. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(LoginSuccessEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(LoginFailEvent e) {
            got.add(e);
        }
    }

    private final Events events = new Events();

    @Before
    public void setUp() {
        TestWorld.reset();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void loginStoresUidAndToken() {
        String uid = GizWorld.addAccount("13800000001", "secret12");
        JieBaoApp.getInstance().initSdk();
        GizWifiSDK.sharedInstance().userLogin("13800000001", "secret12");
        TestWorld.idle();

        assertTrue(events.got.get(0) instanceof LoginSuccessEvent);
        assertEquals(uid, UserManager.getInstance().getUid());
        assertFalse(UserManager.getInstance().getAccessToken().isEmpty());
    }

    @Test
    public void wrongPasswordFailsWith9020() {
        GizWorld.addAccount("13800000001", "secret12");
        JieBaoApp.getInstance().initSdk();
        GizWifiSDK.sharedInstance().userLogin("13800000001", "wrong123");
        TestWorld.idle();

        assertEquals(9020, ((LoginFailEvent) events.got.get(0)).getResult().getResult());
        assertEquals("", UserManager.getInstance().getUid());
    }
}
