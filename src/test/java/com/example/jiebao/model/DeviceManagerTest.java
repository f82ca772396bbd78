/*
 * Checks that DeviceManager turns the devices bound to the logged-in account into one model each,
 * of the class listed for its product key, and that lookups by MAC, by did and by product key
 * reach those same objects. The test resets the simulated cloud, logs in, binds one device per
 * table row plus one under another user name, then calls refreshDeviceList and runs TestWorld.idle
 * so the queued refresh callbacks finish before anything is read.
 */
package com.example.jiebao.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.example.jiebao.TestWorld;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Feeder;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.model.WirelessSwitch;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account's bound devices become one model each, of the class its product key is controlled through. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    /**
     * Each row pairs a product key with the model class expected for it, and the row's index
     * builds the MAC bound for it, so reordering rows changes which MAC each class is checked
     * against.
     */
    private static final Object[][] PRODUCTS = {
            {"efc08baa6b0a4de38d4bc9bce04ad350", SixRoadLight.class},
            {"cf4aaef856b84f6ea9cea29030eff19b", SixRoadLight.class},
            {"83139ec4bc7a406495a8a52aa6d3e75d", SixRoadLight.class},
            {"9cb3ec792e054c748eafe675469894e6", SixRoadLight.class},
            {"5b3c136fd4b74f3fb2a366a254c76c9a", TitrantPump.class},
            {"25c5b146791f465bbefdbfd312b9e8ea", TitrantPump.class},
            {"778ea24746c14a8886eee24ec7922412", TitrantPump.class},
            {"031f8753d7ad47a4bf46d89b17f40282", TitrantPump.class},
            {"db6a58856402414283ec174642629eea", WirelessSwitch.class},
            {"79325028f5754ffc811fcb2d4506c654", WirelessSwitch.class},
            {"021af233bd760a8c5aa9418e4c153939", WaterPump.class},
            {"02a69eb3b44b4a60a2187cbdce76a04e", WaterPump.class},
            {"954b3e52aa5141539dfcaa2fff6c9e7f", WaterPump.class},
            {"f0d844ab0d4947ac9527a286160bc705", WavePump.class},
            {"1d8c63eaccac4205b92c84d77d5a08fb", WavePump.class},
            {"0cdca0490a1747f1b90aff0e1ae5293a", Feeder.class},
    };

    @Test
    public void refreshTurnsBoundDevicesIntoTheirModels() {
        TestWorld.reset();
        TestWorld.login("13800000001", "secret12");
        for (int i = 0; i < PRODUCTS.length; i++) {
            // %04d pads the index to four digits, so row 0 binds ACCF23000000 and row 15 binds
            // ACCF23000015; the checks below rebuild each MAC with the same format.
            GizWorld.bindDevice("13800000001", (String) PRODUCTS[i][0], String.format("ACCF2300%04d", i), true);
        }
        // This device belongs to a different user name, so it must stay out of the logged-in
        // account's list.
        GizWorld.bindDevice("13900000002", "021af233bd760a8c5aa9418e4c153939", "ACCF23FFFFFF", true);
        DeviceManager manager = DeviceManager.getInstance();
        manager.refreshDeviceList();
        TestWorld.idle();

        // Equal to the table length: the other user's device was left out and no row gave two
        // models.
        assertEquals(PRODUCTS.length, manager.getAllDevices().size());
        for (int i = 0; i < PRODUCTS.length; i++) {
            Device device = manager.getDevice(String.format("ACCF2300%04d", i));
            assertSame(PRODUCTS[i][1], device.getClass());
            // The did lookup must return the very object found by MAC, so both indexes hold one
            // shared model per device.
            assertSame(device, manager.getDeviceForDid(device.getGizWifiDevice().getDid()));
        }
        assertNull(manager.getDevice("ACCF23FFFFFF"));

        // a refresh keeps each device's model, so the screens holding it stay live
        Device light = manager.getDevice("ACCF23000000");
        manager.refreshDeviceList();
        TestWorld.idle();
        assertSame(light, manager.getDevice("ACCF23000000"));

        // adding a group offers a family's 1.0 and 2.0 models; an existing group only its own key
        assertEquals(2, manager.getDeviceFromProductKey("f0d844ab0d4947ac9527a286160bc705").size());
        assertEquals(2, manager.getDeviceFromProductKey("cf4aaef856b84f6ea9cea29030eff19b").size());
        // Four rows map to SixRoadLight, yet this key finds one device while the key of row 1
        // finds two, so the result depends on the key itself and not only on the model class.
        assertEquals(1, manager.getDeviceFromProductKey("efc08baa6b0a4de38d4bc9bce04ad350").size());
        // For the same wave-pump key that finds two devices above, this second lookup finds only
        // one.
        assertEquals(1, manager.getDeviceFromProductKey2("f0d844ab0d4947ac9527a286160bc705").size());
    }
}
