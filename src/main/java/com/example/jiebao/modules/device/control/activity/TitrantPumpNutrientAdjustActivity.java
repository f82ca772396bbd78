/*
 * Shows and edits a pump's calibration: a speed typed into a text field, a pass number from 1 to 4
 * stepped with left and right arrows, and an on/off switch. onCreate registers with EventBus,
 * looks up the device from the Intent address, wires the listeners and fills the fields. Each
 * UpdateListEvent refills the fields on the main thread, and onDestroy unregisters. A speed is
 * sent only if it lies between 10 and 100 and is a multiple of 10. The pass is shown one-based and
 * sent zero-based, and while the soft keyboard is visible the switch and arrow handlers return
 * without acting.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.KeyboardStateObserver;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.modules.device.control.contract.TitrantPumpNutrientAdjustActivityContract;
import com.example.jiebao.modules.device.control.presenter.TitrantPumpNutrientAdjustActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TitrantPumpNutrientAdjustActivity
        extends AbsBaseActivity<TitrantPumpNutrientAdjustActivityPresenter>
        implements TitrantPumpNutrientAdjustActivityContract.View {


    BackTitleBar top_toolbar;
    ImageView imageViewLeft;
    ImageView imageViewRight;
    TextView textViewPass;
    EditText etNutrientAdjust;
    TextView tvNutrientAdjustTime;


    SwitchCompat switchCompat;
    ImageView switchView;

    private TitrantPump titrantPump;
    String macAddress;

    /**
     * Set once refreshUI has seeded the switch from the device, so later device updates leave the
     * switch icon and isOpen alone and do not overwrite the user's local toggle.
     */
    private boolean isFirst = false;
    /**
     * Holds the local switch state, which flips only on a click with a valid speed and is the
     * value passed to adjust.
     */
    private boolean isOpen = false;

    private void initDevice() {
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        titrantPump = (TitrantPump) DeviceManager.getInstance().getDevice(macAddress);
    }

    public static void open(Context context, String macAddress) {
        Intent intent = new Intent(context, TitrantPumpNutrientAdjustActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be paired with the unregister in onDestroy, because EventBus keeps delivering to a
        // registered subscriber until it is removed.
        EventBus.getDefault().register(this);
        initDevice();
        init();
        refreshUI();
        // Disables the switch while the keyboard is shown, so it cannot be toggled while the speed
        // is still being typed.
        KeyboardStateObserver.getKeyboardStateObserver(this).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        switchView.setEnabled(false);
                    }

                    @Override
                    public void onKeyboardHide() {
                        switchView.setEnabled(true);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        setSupportActionBar(top_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the keyboard was showing, isSHowKeyboard leaves it shown and the tap goes no
                // further.
                if (isSHowKeyboard(TitrantPumpNutrientAdjustActivity.this, etNutrientAdjust))
                    return;
                if (TextUtils.isEmpty(etNutrientAdjust.getText().toString())) {
                    ToastUtil.getInstance().shortToast(getString(R.string.text_limit_calib));
                    return;
                }
                // For example, "40" passes both checks and toggles the switch, while "45" fails
                // the step check and "5" fails the range check; both rejected cases leave isOpen
                // unchanged.
                int speed = Integer.valueOf(etNutrientAdjust.getText().toString());
                int pass = Integer.parseInt(textViewPass.getText().toString());
                if (speed < 10 || speed > 100) {
                    ToastUtil.getInstance().shortToast(getString(R.string.text_limit_calib));
                } else if (speed % 10 != 0) {
                    ToastUtil.getInstance().shortToast(getString(R.string.text_limit_calib2));
                } else {
                    isOpen = !isOpen;
                    // Converts the shown pass back to the zero-based value the device uses, so
                    // pass 3 is sent as 2.
                    titrantPump.adjust(isOpen, speed, pass - 1);
                }

                // Runs after every branch, so after a rejected speed the icon is redrawn with the
                // unchanged state.
                switchView.setImageResource(isOpen ? R.mipmap.open1 : R.mipmap.close1);


            }
        });
        etNutrientAdjust.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press sends once. Returning false lets the
                // EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (TextUtils.isEmpty(etNutrientAdjust.getText().toString())) {
                            ToastUtil.getInstance().shortToast(getString(R.string.text_limit_calib));
                            return false;
                        }
                        int speed = Integer.valueOf(etNutrientAdjust.getText().toString());
                        if (speed < 10 || speed > 100) {
                            ToastUtil.getInstance().shortToast(getString(R.string.text_limit_calib));
                        } else if (speed % 10 != 0) {
                            ToastUtil.getInstance().shortToast(getString(R.string.text_limit_calib2));
                        } else {
                            // Enter sends only the speed, under Calib1, and does not change the
                            // switch state.
                            titrantPump.sendCommand("Calib1", speed);
                        }


                    }
                }
                return false;
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        refreshUI();
    }

    public void refreshUI() {
        // A stored calibration of 0 is shown as the default of 50.
        if (titrantPump.mCalib == 0) {
            etNutrientAdjust.setText("50");
            // Places the cursor after the text.
            etNutrientAdjust.setSelection(etNutrientAdjust.getText().toString().length());
        } else {
            etNutrientAdjust.setText("" + titrantPump.mCalib);
            etNutrientAdjust.setSelection(etNutrientAdjust.getText().toString().length());
        }
        // mCalSet is zero-based and the label shows it plus one, so 0 is shown as 1.
        textViewPass.setText("" + (titrantPump.mCalSet + 1));
        tvNutrientAdjustTime.setText(titrantPump.mTime + "s");
        if (!isFirst) {
            switchView.setImageResource(titrantPump.mCalSw ? R.mipmap.open1 : R.mipmap.close1);
            isFirst = true;
            isOpen = titrantPump.mCalSw;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_titrant_pump_nutrient_ajust;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected TitrantPumpNutrientAdjustActivityPresenter createPresenter() {
        return new TitrantPumpNutrientAdjustActivityPresenter(this);
    }


    public void OnClick(View view) {
        // The label is parsed before the switch on view id, so both arrows start from the pass
        // currently shown.
        int pass = Integer.parseInt(textViewPass.getText().toString());
        switch (view.getId()) {
            case R.id.iv_left:
                // For the device with this product key, both arrows do nothing and the pass stays
                // fixed.
                if (titrantPump.getGizWifiDevice().getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {
                    break;
                }
                if (isSHowKeyboard(TitrantPumpNutrientAdjustActivity.this, etNutrientAdjust))
                    break;
                // Steps down only from 2, 3 or 4, so the shown pass never drops below 1; for
                // example, 3 becomes 2 and CALSet is sent as 1.
                if (pass > 1 && pass < 5) {
                    textViewPass.setText("" + (pass - 1));
                    pass = Integer.parseInt(textViewPass.getText().toString());
                    titrantPump.sendCommand("CALSet", pass - 1);
                }
                break;
            case R.id.iv_right:
                if (titrantPump.getGizWifiDevice().getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {
                    break;
                }
                if (isSHowKeyboard(TitrantPumpNutrientAdjustActivity.this, etNutrientAdjust))
                    break;
                // Steps up only from 1, 2 or 3, so the shown pass never exceeds 4; at 4, nothing
                // changes and nothing is sent.
                if (pass > 0 && pass < 4) {
                    textViewPass.setText("" + (pass + 1));
                    pass = Integer.parseInt(textViewPass.getText().toString());
                    titrantPump.sendCommand("CALSet", pass - 1);
                }
                break;
        }
    }

    /**
     * hideSoftInputFromWindow returns true only when it actually hid the keyboard, so true means
     * the keyboard was visible. showSoftInput then shows it again, leaving the screen as it was
     * and only reporting the state.
     */
    public static boolean isSHowKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
            imm.showSoftInput(v, 0);
            return true;
        } else {
            return false;
        }
    }
}
