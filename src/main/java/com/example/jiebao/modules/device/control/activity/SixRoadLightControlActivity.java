/*
 * Shows and changes the state of one light or of a light group. onCreate looks up the address
 * extra first as a device and then as a group, fills the circle menu from the two parallel mode
 * tables and paints the screen through refreshUI. A single light is driven by sendCommand and is
 * repainted when an UpdateListEvent arrives. A group is driven through HttpManage.controlGroup,
 * and its power and mode exist only in the groupSwitch and groupMode fields, which start from the
 * intent extras and change after each accepted group command.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.CircleMenuLayout;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.contract.SixRoadLightControlActivityContract;
import com.example.jiebao.modules.device.control.presenter.SixRoadLightControlActivityPresenter;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Control screen of an LED light, or of a group of lights when the address extra is a group id:
 * power, and the light's modes on a circle menu.
 */
public class SixRoadLightControlActivity extends AbsBaseActivity<SixRoadLightControlActivityPresenter>
        implements SixRoadLightControlActivityContract.View {

    /**
     * Indexed by mode number, in step with MODE_NAMES. The circle menu position sent as the mode
     * value is the index into both arrays, so the two must keep the same length and order.
     */
    public static final int[] MODE_ICONS = {R.mipmap.light_mode_sunrise, R.mipmap.light_mode_daylight,
            R.mipmap.light_mode_sunset, R.mipmap.light_mode_moonlight, R.mipmap.light_mode_cloudy, R.mipmap.light_mode_lightning};
    public static final int[] MODE_NAMES = {R.string.text_light_mode_sunrise, R.string.text_light_mode_daylight,
            R.string.text_light_mode_sunset, R.string.text_light_mode_moonlight, R.string.text_light_mode_cloudy, R.string.text_light_mode_lightning};

    CircleMenuLayout mCircleMenuLayout;
    BackTitleBar top_toolbar;
    ImageView mCircleIcon;
    TextView tvModel;
    ImageView switchCheckBox;

    /**
     * Holds the DeviceMacAddress extra, which is a device MAC or, for a group, the group id.
     */
    String macAddress;
    private SixRoadLight light;
    private Group group;
    /**
     * True only when no device matched the address and a group did; light then stays null and
     * every action goes through controlGroup.
     */
    private boolean isControlGroup;
    /**
     * The group's power and mode kept on this screen. They start from the GroupSwitch and
     * GroupMode extras (false and 0 when absent) and change only after a group command succeeds.
     */
    private boolean groupSwitch;
    private int groupMode;
    /**
     * When set, the device is subscribed in onCreate and unsubscribed in onDestroy.
     */
    private boolean isFromAp;

    public static void open(Context c, String macAddress) {
        Intent intent = new Intent(c, SixRoadLightControlActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        c.startActivity(intent);
    }

    /**
     * Group entry: the group id travels in the same DeviceMacAddress extra, together with the
     * group's current power and mode, so the screen can show them without asking the cloud.
     */
    public static void open(Context c, String groupId, boolean isOn, int mode) {
        Intent intent = new Intent(c, SixRoadLightControlActivity.class);
        intent.putExtra("DeviceMacAddress", groupId);
        intent.putExtra("GroupSwitch", isOn);
        intent.putExtra("GroupMode", mode);
        c.startActivity(intent);
    }

    public static void open2(Context c, String macAddress, boolean isFromAp) {
        Intent intent = new Intent(c, SixRoadLightControlActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        intent.putExtra("isFromAp", isFromAp);
        c.startActivity(intent);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_six_road_light_control;
    }

    @Override
    protected SixRoadLightControlActivityPresenter createPresenter() {
        return new SixRoadLightControlActivityPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        macAddress = intent.getStringExtra("DeviceMacAddress");
        isFromAp = intent.getBooleanExtra("isFromAp", false);
        light = (SixRoadLight) DeviceManager.getInstance().getDevice(macAddress);
        // An address that names no device is a group id, as the group screen opens it.
        if (light == null) {
            group = GroupManager.getInstance().getGroup(macAddress);
            if (group == null) {
                // Neither a device nor a group has this address, so the screen closes before it
                // registers for events.
                finish();
                return;
            }
            isControlGroup = true;
            groupSwitch = intent.getBooleanExtra("GroupSwitch", false);
            groupMode = intent.getIntExtra("GroupMode", 0);
        }
        EventBus.getDefault().register(this);
        // Turns each name resource into a string in the same order as MODE_ICONS, because the menu
        // takes icons and texts side by side.
        String[] texts = new String[MODE_NAMES.length];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = getString(MODE_NAMES[i]);
        }
        mCircleMenuLayout.setMenuItemIconsAndTexts(MODE_ICONS, texts);
        mCircleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {
            @Override
            public void itemClick(View view, final int pos) {
                if (isControlGroup) {
                    controlGroup(SixRoadLight.KEY_MODE, pos);
                } else {
                    light.sendCommand(SixRoadLight.KEY_MODE, pos);
                }
            }
        });
        if (isFromAp) {
            light.gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET", true);
        }
        // Paints the first state from cached values; later repaints come from an UpdateListEvent
        // or from a group command's success.
        refreshUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check is needed because onCreate can finish and return before register runs.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (isFromAp) {
            light.gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET", false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        refreshUI();
    }

    public void refreshUI() {
        // Example: a single light with mSwitch true and mMode 3 shows the moonlight icon and name.
        // With mMode 7, which is out of range, it shows the off icon and an empty label. When the
        // light is off it shows the close text whatever the mode.
        boolean on = isControlGroup ? groupSwitch : light.mSwitch;
        int mode = isControlGroup ? groupMode : light.mMode;
        top_toolbar.setTitle(isControlGroup ? getString(R.string.text_group_setting) : light.getName());
        switchCheckBox.setImageResource(on ? R.mipmap.open : R.mipmap.close);
        if (on && mode >= 0 && mode < MODE_ICONS.length) {
            mCircleIcon.setImageResource(MODE_ICONS[mode]);
            tvModel.setText(MODE_NAMES[mode]);
        } else {
            mCircleIcon.setImageResource(R.mipmap.six_road_light_off_round_icon);
            tvModel.setText(on ? "" : getString(R.string.text_close));
        }
    }

    /**
     * Sends one data point to every light of the group through the cloud; the screen shows the
     * new value once the cloud accepts it.
     */
    private void controlGroup(final String key, final Object value) {
        // The loading view stays until one of the two callbacks dismisses it.
        showLoading();
        HttpManage.getInstance().controlGroup(group.id, key, value, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d(response);
                dismissLoading();
                // The value's type follows the key: an Integer position for mode and a Boolean for
                // the switch, so any new key would need its own branch here.
                if (SixRoadLight.KEY_MODE.equals(key)) {
                    groupMode = (Integer) value;
                } else {
                    groupSwitch = (Boolean) value;
                }
                refreshUI();
            }
        });
    }

    public void onSwitchCheckChange(View view) {
        // Sends the inverse of the state on screen. For a single light this method does not
        // repaint; the screen follows the next UpdateListEvent.
        if (isControlGroup) {
            controlGroup(SixRoadLight.KEY_SWITCH, !groupSwitch);
        } else {
            light.sendCommand(SixRoadLight.KEY_SWITCH, !light.mSwitch);
        }
    }
}
