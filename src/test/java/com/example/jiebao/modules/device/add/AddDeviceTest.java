/*
 * Walks the add-device flow one screen at a time under Robolectric: choosing the product, the
 * blinking-light step in Smart and AP modes, step three for SoftAP and Smart configuration, the
 * result, not-found and help pages. setUp resets the simulated cloud, logs in, forces Smart mode,
 * joins the phone to "Home" with that network in range, and grants location with a last known
 * network fix so a configured device gets a position. Screens are built directly with start; where
 * one would open another, the test reads the intent with next instead, and later moves time
 * forward for the screens' timers.
 */
package com.example.jiebao.modules.device.add;

import static com.example.jiebao.TestWorld.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.utils.PrefUtil;
import com.example.jiebao.modules.device.add.activity.NewDeviceOneStepActivity;
import com.example.jiebao.modules.device.add.activity.NewDeviceResultActivity;
import com.example.jiebao.modules.device.add.activity.NewDeviceThreeStepActivity;
import com.example.jiebao.modules.device.add.activity.NewDeviceThreeStepForApActivity;
import com.example.jiebao.modules.device.add.activity.NewDeviceTwoStepActivity;
import com.example.jiebao.modules.device.add.activity.NotFoundDeviceHotActivity;
import com.example.jiebao.modules.device.add.activity.SmartApHelpActivity;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Adding a device: type, blinking-light step, SoftAP and Smart configuration, result, not-found and help screens. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    /**
     * WAVE and ATI are product keys the device-manager test maps to WavePump and SixRoadLight; MAC
     * is the hardware address the simulated device reports once configured.
     */
    static final String WAVE = "f0d844ab0d4947ac9527a286160bc705";
    static final String ATI = "9cb3ec792e054c748eafe675469894e6";
    static final String MAC = "ACCF23EE0F2E";

    @Before
    public void setUp() {
        TestWorld.reset();
        TestWorld.login("13800000021", "secret21");
        // isSmart is static and several tests set it false, so each test starts from Smart mode
        // here.
        NewDeviceTwoStepActivity.isSmart = true;
        joinWifi("Home");
        scan("Home");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(22.5);
        here.setLongitude(113.9);
        // This fix is what configuration records: the SoftAP test expects latitude 22.5 stored for
        // the new device.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    /** The phone is on this Wi-Fi. */
    public static void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // The shadow WifiManager now reports this SSID as the current connection, which step three
        // fills in as the network to configure.
        shadowOf(wifi()).setConnectionInfo(info);
    }

    /** These networks are in range. */
    public static void scan(String... ssids) {
        List<ScanResult> results = new ArrayList<>();
        for (int i = 0; i < ssids.length; i++) {
            // Each network gets a BSSID ending in its index, signal -50 dBm and 2412 MHz; the
            // index is appended as it is, so only the first ten names get a single-digit last
            // octet.
            results.add(ShadowScanResult.newInstance(ssids[i], "02:00:00:00:00:0" + i, "[WPA2-PSK-CCMP][ESS]", -50, 2412));
        }
        // Each call replaces the earlier list, which the not-found test depends on when it scans a
        // second time.
        shadowOf(wifi()).setScanResults(results);
    }

    private static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Searches depth-first and clicks every TextView whose text matches, buttons included since
     * they extend TextView, not only the first one found.
     */
    public static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            click(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows of a list, as their texts. */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
            // every row must be on screen for this to work.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // A row is either a bare TextView or a layout holding device_name_textview.
            rows.add(row instanceof TextView ? ((TextView) row).getText().toString()
                    : ((TextView) row.findViewById(R.id.device_name_textview)).getText().toString());
        }
        return rows;
    }

    public static void later(int seconds) {
        // Runs main-looper tasks due within the next seconds, moving the looper clock, then lets
        // the simulated cloud deliver its callbacks; the screens' countdowns and blinking run on
        // this clock.
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
        TestWorld.idle();
    }

    private static <T extends Activity> T start(Class<T> screen) {
        // setup takes the activity through create, start and resume before the queued cloud work
        // is idled.
        T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        TestWorld.idle();
        return activity;
    }

    private static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so each call gives the next start in order
        // and null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static NewDeviceThreeStepForApActivity stepThree(Class<? extends NewDeviceThreeStepForApActivity> screen, String productKey) {
        // Step three reads the chosen product from this preference, the one step one writes, so it
        // is set before the screen is built.
        PrefUtil.setStringValue(RuntimeEnvironment.getApplication(), "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", productKey);
        NewDeviceThreeStepForApActivity activity = start(screen);
        ((EditText) activity.findViewById(R.id.et_password)).setText("wifi-pass");
        return activity;
    }

    @Test
    public void chooseTypeThenBlinkingLightStepWithModesConfirmAndHelp() {
        NewDeviceOneStepActivity one = start(NewDeviceOneStepActivity.class);
        // Choosing the light stores its product key and opens step two.
        click(one.findViewById(R.id.tv_ati_light));
        assertEquals(ATI, PrefUtil.getStringValue(one, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", ""));
        assertEquals(NewDeviceTwoStepActivity.class.getName(), next(one).getComponent().getClassName());

        NewDeviceTwoStepActivity two = start(NewDeviceTwoStepActivity.class);
        assertEquals(two.getString(R.string.text_long_click_5s), text(two, R.id.tv_config_text1));
        // The step-two picture changes each second: net_light_smart after one second,
        // net_light_smart2_img after two.
        later(1);
        ImageView light = two.findViewById(R.id.iv_bg);
        assertEquals(R.mipmap.net_light_smart, shadowOf(light.getDrawable()).getCreatedFromResId());
        later(1);
        assertEquals(R.mipmap.net_light_smart2_img, shadowOf(light.getDrawable()).getCreatedFromResId());

        click(two.findViewById(R.id.btn_next));
        // Next does nothing until the user confirms the light with the checkbox.
        assertNull(next(two));
        ((CheckBox) two.findViewById(R.id.cb_wifi_light)).setChecked(true);
        click(two.findViewById(R.id.btn_next));
        assertEquals(NewDeviceThreeStepActivity.class.getName(), next(two).getComponent().getClassName());

        // Switching to AP mode through the toolbar flips the static isSmart, which changes the
        // texts and makes next open the SoftAP screen instead.
        clickText(two.findViewById(R.id.top_toolbar), two.getString(R.string.text_ap_config));
        assertFalse(NewDeviceTwoStepActivity.isSmart);
        assertEquals(two.getString(R.string.text_long_click_10s), text(two, R.id.tv_config_text1));
        assertEquals(two.getString(R.string.text_ap_ensure), text(two, R.id.cb_wifi_light));
        click(two.findViewById(R.id.btn_next));
        assertEquals(NewDeviceThreeStepForApActivity.class.getName(), next(two).getComponent().getClassName());
        click(two.findViewById(R.id.tv_see_help));
        assertEquals(SmartApHelpActivity.class.getName(), next(two).getComponent().getClassName());
    }

    @Test
    public void softApConfiguresTheChosenHotspotsDevice() {
        GizWorld.addApDevice(WAVE, MAC, "Jebao_W-0F2E");
        scan("Home", "Jebao_W-0F2E", "ATI_WiFi-1234");
        NewDeviceThreeStepForApActivity three = stepThree(NewDeviceThreeStepForApActivity.class, WAVE);
        assertEquals("Home", text(three, R.id.et_ssid));
        ((EditText) three.findViewById(R.id.et_password)).setText("");
        // With the SSID filled and the password empty the password toast shows; with both empty
        // the SSID toast shows, so the SSID is checked first.
        click(three.findViewById(R.id.btn_config));
        assertEquals(three.getString(R.string.text_empty_password), ShadowToast.getTextOfLatestToast());
        ((EditText) three.findViewById(R.id.et_ssid)).setText("");
        click(three.findViewById(R.id.btn_config));
        assertEquals(three.getString(R.string.text_empty_ssid), ShadowToast.getTextOfLatestToast());

        ((EditText) three.findViewById(R.id.et_ssid)).setText("Home");
        ((EditText) three.findViewById(R.id.et_password)).setText("wifi-pass");
        click(three.findViewById(R.id.btn_config));
        RecyclerView hotspots = three.findViewById(R.id.recyclerview_hot);
        assertEquals(View.VISIBLE, three.findViewById(R.id.ll_hot).getVisibility());
        // Only the hotspot whose name fits the wave product is listed; the ATI hotspot in range is
        // left out.
        assertEquals(List.of("Jebao_W-0F2E"), rows(hotspots));

        click(hotspots.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(View.VISIBLE, three.findViewById(R.id.ll_configuring).getVisibility());
        // The configured device answers within a second and the result page opens with 0 for
        // success.
        later(1);
        Intent result = next(three);
        assertEquals(NewDeviceResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra(NewDeviceResultActivity.NEW_DEVICE_RESULT, -1));
        assertEquals(22.5, GizWorld.position(MAC)[0], 1e-9);
        assertNotNull(DeviceManager.getInstance().getDevice(MAC));
        assertEquals("1", DeviceManager.getInstance().getDevice(MAC).getGizWifiDevice().getRemark());
    }

    @Test
    public void aDeviceThatNeverAnswersEndsOnTheFailurePage() {
        // No device is added to the simulated cloud, so the hotspot is listed but configuration
        // never gets an answer.
        scan("Home", "Jebao_W-0F2E");
        NewDeviceThreeStepForApActivity three = stepThree(NewDeviceThreeStepForApActivity.class, WAVE);
        click(three.findViewById(R.id.btn_config));
        click(((RecyclerView) three.findViewById(R.id.recyclerview_hot)).findViewHolderForAdapterPosition(0).itemView);
        // After 39 seconds the countdown reads 40% with no result yet; after 61 seconds in all the
        // failure result, 1, has been started.
        later(39);
        assertEquals("40%", text(three, R.id.tv_time_down));
        assertNull(next(three));
        later(22);
        Intent result = next(three);
        assertEquals(1, result.getIntExtra(NewDeviceResultActivity.NEW_DEVICE_RESULT, -1));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("fail->"));
        // The configuration form is shown again so the user can retry.
        assertEquals(View.VISIBLE, three.findViewById(R.id.ll_config).getVisibility());
    }

    @Test
    public void hotspotPrefixFollowsTheProductAndNoneOpensNotFound() {
        scan("Home", "Jebao_W-0F2E", "ATI_WiFi-1234");
        // stepThree writes the preference each time, so the second screen sees WAVE even though
        // the first saw ATI.
        NewDeviceThreeStepForApActivity ati = stepThree(NewDeviceThreeStepForApActivity.class, ATI);
        click(ati.findViewById(R.id.btn_config));
        assertEquals(List.of("ATI_WiFi-1234"), rows(ati.findViewById(R.id.recyclerview_hot)));

        scan("Home", "ATI_WiFi-1234");
        NewDeviceThreeStepForApActivity wave = stepThree(NewDeviceThreeStepForApActivity.class, WAVE);
        click(wave.findViewById(R.id.btn_config));
        // With no hotspot fitting the product, configuring opens the not-found screen instead of a
        // list.
        assertEquals(NotFoundDeviceHotActivity.class.getName(), next(wave).getComponent().getClassName());
    }

    @Test
    public void smartConfiguresTheWaitingDeviceThroughAirLink() {
        GizWorld.addApDevice(WAVE, MAC, "Jebao_W-0F2E");
        // NewDeviceThreeStepActivity extends the SoftAP screen and configures without a hotspot
        // choice: one click on config reaches the waiting device.
        NewDeviceThreeStepForApActivity three = stepThree(NewDeviceThreeStepActivity.class, WAVE);
        click(three.findViewById(R.id.btn_config));
        later(1);
        assertEquals(0, next(three).getIntExtra(NewDeviceResultActivity.NEW_DEVICE_RESULT, -1));
        assertNotNull(GizWorld.position(MAC));
        assertNotNull(DeviceManager.getInstance().getDevice(MAC));
    }

    @Test
    public void withoutALocationFixTheResultOpensAfterThreeSecondsAndLocatingStops() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Clearing the last known fix makes the screen ask for location updates.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        GizWorld.addApDevice(WAVE, MAC, "Jebao_W-0F2E");
        NewDeviceThreeStepForApActivity three = stepThree(NewDeviceThreeStepActivity.class, WAVE);
        click(three.findViewById(R.id.btn_config));
        later(1);
        assertNull(next(three));
        // One second in, the result waits and one location listener is registered; three seconds
        // later the result opens anyway and the listener is gone.
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        later(3);
        assertEquals(0, next(three).getIntExtra(NewDeviceResultActivity.NEW_DEVICE_RESULT, -1));
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void resultPageReturnsToMainOrOffersTheRetryTextForTheMode() {
        // Step two is started first so the success page can be seen finishing it.
        NewDeviceTwoStepActivity two = start(NewDeviceTwoStepActivity.class);
        NewDeviceResultActivity ok = Robolectric.buildActivity(NewDeviceResultActivity.class,
                new Intent().putExtra(NewDeviceResultActivity.NEW_DEVICE_RESULT, 0)).setup().get();
        assertEquals(View.VISIBLE, ok.findViewById(R.id.view_new_device_success).getVisibility());
        click(ok.findViewById(R.id.btn_ok));
        assertEquals("com.example.jiebao.modules.main.activity.MainActivity", next(ok).getComponent().getClassName());
        assertTrue(two.isFinishing());

        // isSmart false selects the AP retry text on the failure page.
        NewDeviceTwoStepActivity.isSmart = false;
        NewDeviceResultActivity fail = Robolectric.buildActivity(NewDeviceResultActivity.class,
                new Intent().putExtra(NewDeviceResultActivity.NEW_DEVICE_RESULT, 1)).setup().get();
        assertEquals(View.VISIBLE, fail.findViewById(R.id.view_new_device_fail).getVisibility());
        assertEquals(fail.getString(R.string.text_config_fail_try5), text(fail, R.id.tv_fail_tips));
        click(fail.findViewById(R.id.btn_return));
        assertTrue(fail.isFinishing());
    }

    @Test
    public void notFoundClosesStepThreeAndItself() {
        // Both screens are running, so the not-found click is seen to finish step three as well as
        // itself.
        NewDeviceThreeStepForApActivity three = start(NewDeviceThreeStepForApActivity.class);
        NotFoundDeviceHotActivity notFound = start(NotFoundDeviceHotActivity.class);
        click(notFound.findViewById(R.id.tv_device_not_found));
        assertTrue(notFound.isFinishing());
        assertTrue(three.isFinishing());
    }

    @Test
    public void helpForEachMode() {
        SmartApHelpActivity smart = start(SmartApHelpActivity.class);
        assertEquals(smart.getString(R.string.text_smart_help_tips), text(smart, R.id.tv_help_tips1));
        // Help text follows the static isSmart, and the isApControl extra selects a third text.
        NewDeviceTwoStepActivity.isSmart = false;
        SmartApHelpActivity ap = start(SmartApHelpActivity.class);
        assertEquals(ap.getString(R.string.text_ap_help_tips), text(ap, R.id.tv_help_tips1));
        SmartApHelpActivity apControl = Robolectric.buildActivity(SmartApHelpActivity.class,
                new Intent().putExtra("isApControl", true)).setup().get();
        assertEquals(apControl.getString(R.string.tips_help_ap_control), text(apControl, R.id.tv_help_tips1));
        click(apControl.findViewById(R.id.btn_ensure));
        assertTrue(apControl.isFinishing());
    }
}
