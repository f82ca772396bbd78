/*
 * Checks the app's HTTP client end to end: each test resets the world and logs in, calls an
 * HttpManage or HttpManageUtils method, lets queued work run through TestWorld.idle(), and then
 * reads the outcome. One shared slot receives whatever reached the callback, the Error on failure
 * or the parsed result on success, so a test reads it only after idling and casts it to the type
 * it expects.
 */
package com.example.jiebao.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.jiebao.TestWorld;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.http.HttpManageUtils;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import cz.msebera.android.httpclient.Header;

/** The app's HTTP client against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpManageTest {
    /**
     * Passed to TestWorld.bind as a product key; the position test binds its device under it.
     */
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
        // Advancing the main looper by ten seconds lets a retry posted there run, and because the
        // device is now bound the cloud answers 200 this time and stores the position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestWorld.idle();
        assertArrayEquals(new Double[]{22.5, 114.0}, GizWorld.position("ACCF23000009"));
    }
}
