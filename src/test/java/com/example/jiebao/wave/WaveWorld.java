/*
 * Gives the wave tests shared helpers. They log in, bind pumps and report their data points, build
 * the 48 timer slots, make groups in the cloud, start screens with extras, fill and confirm
 * dialogs, and find views by their text. After each report or cloud call they drain pending work
 * through TestWorld.idle, so results are in place when the helper returns.
 */
package com.example.jiebao.wave;

import static com.example.jiebao.TestWorld.click;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.http.HttpManage;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/** Wave pumps in the stand-in world, screens started with their openers' extras, clicks. */
final class WaveWorld {
    /**
     * Product keys passed to TestWorld.bind. WaveControlTest uses WAVE2 for the model whose menu
     * sets the clock.
     */
    static final String WAVE1 = "f0d844ab0d4947ac9527a286160bc705";
    static final String WAVE2 = "1d8c63eaccac4205b92c84d77d5a08fb";

    static void reset() {
        TestWorld.reset();
        // A fixed account, so every test starts with the same login after the reset.
        TestWorld.login("13800000005", "secret12");
    }

    /** Bound (DeviceManager subscribes it, as for the device list), then reporting the data points given. */
    static WavePump pump(String productKey, String mac, Object... dataPoints) {
        WavePump pump = TestWorld.bind(productKey, mac);
        report(mac, dataPoints);
        return pump;
    }

    static void report(String mac, Object... dataPoints) {
        Map<String, Object> map = new HashMap<>();
        // Arguments come in name and value pairs. An odd count throws, and a repeated name keeps
        // its last value.
        for (int i = 0; i < dataPoints.length; i += 2) {
            map.put((String) dataPoints[i], dataPoints[i + 1]);
        }
        GizWorld.report(mac, map);
        // Drains the report's callbacks, so callers see the new state as soon as this returns.
        TestWorld.idle();
    }

    /** The 48 timer slots: the ones given, then unused ones (0xEE). */
    static Object[] slots(byte[]... used) {
        Object[] points = new Object[96];
        for (int i = 0; i < 48; i++) {
            // Each unused slot gets its own array, so no two slots share a buffer.
            byte[] empty = new byte[8];
            Arrays.fill(empty, (byte) 0xEE);
            points[2 * i] = String.format("AutoTime%02d", i);
            // Arrays past the 48th are ignored. With two given, slots 00 and 01 use them and slots
            // 02 to 47 are 0xEE.
            points[2 * i + 1] = i < used.length ? used[i] : empty;
        }
        return points;
    }

    static class Answer extends HttpManage.ResultCallback<String> {
        /**
         * Stays null when onError is called, because errors are ignored.
         */
        String value;

        @Override
        public void onError(Header[] headers, HttpManage.Error error) {
        }

        @Override
        public void onSuccess(int statusCode, String s) {
            value = s;
        }
    }

    /** A group of the pumps, made in the cloud and known to GroupManager; its id. */
    static String group(WavePump... pumps) {
        // The one-element array lets the anonymous callback hand its group out. If addGroup fails,
        // it stays null and made[0].id below throws.
        final Group[] made = new Group[1];
        // The group takes the first pump's product key, so at least one pump is needed.
        HttpManage.getInstance().addGroup("Reef", pumps[0].getGizWifiDevice().getProductKey(), new HttpManage.ResultCallback<Group>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
            }

            @Override
            public void onSuccess(int statusCode, Group group) {
                made[0] = group;
            }
        });
        TestWorld.idle();
        List<String> dids = new ArrayList<>();
        for (WavePump pump : pumps) {
            dids.add(pump.getGizWifiDevice().getDid());
        }
        Answer added = new Answer();
        HttpManage.getInstance().addDeviceToGroup(made[0].id, dids, added);
        TestWorld.idle();
        // GroupManager reloads its list, so screens opened with the returned id can find the group
        // and its members.
        GroupManager.getInstance().refreshGroupList();
        TestWorld.idle();
        return made[0].id;
    }

    static <T extends Activity> T start(Class<T> screen, String mac, Object... extras) {
        Intent intent = new Intent(JieBaoApp.getInstance(), screen).putExtra("DeviceMacAddress", mac);
        for (int i = 0; i < extras.length; i += 2) {
            // Parcelable is checked first. Any other value is cast to Serializable, and one that
            // is neither throws ClassCastException.
            if (extras[i + 1] instanceof Parcelable) {
                intent.putExtra((String) extras[i], (Parcelable) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
            }
        }
        return TestWorld.start(screen, intent);
    }

    /** Opens the dialog of the view clicked, sets its pickers, seek bars, check boxes (id, value), confirms. */
    static void dialog(Activity a, int open, int... idValues) {
        click(a, open);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pairs are view id then value. Any view that is neither a NumberPicker nor a SeekBar must
        // be a CompoundButton, where 1 checks it and any other number clears it.
        for (int i = 0; i < idValues.length; i += 2) {
            View view = dialog.findViewById(idValues[i]);
            if (view instanceof NumberPicker) {
                ((NumberPicker) view).setValue(idValues[i + 1]);
            } else if (view instanceof SeekBar) {
                ((SeekBar) view).setProgress(idValues[i + 1]);
            } else {
                ((CompoundButton) view).setChecked(idValues[i + 1] == 1);
            }
        }
        click(dialog.findViewById(R.id.dialog_btn_ok));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the shown view under root whose text is the one given. */
    static void clickText(View root, String text) {
        click(withText(root, text));
    }

    private static View withText(View root, String text) {
        // contentEquals compares a styled CharSequence by its characters. Hidden views are
        // skipped, so a match inside a closed layout is not clicked.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        // Searches depth-first in child order and returns the first match, or null when no shown
        // view has the text.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
