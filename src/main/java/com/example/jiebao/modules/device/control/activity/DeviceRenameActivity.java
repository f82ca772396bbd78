/*
 * Screen that edits a device's name, started by open with the device MAC as an extra. init looks
 * up the Device through DeviceManager, pre-fills the field with its name, and forces the soft
 * keyboard open. The save menu item writes a non-empty name to the device through setCustomInfo
 * and closes the screen; an empty field shows a toast instead.
 */
package com.example.jiebao.modules.device.control.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.modules.device.control.contract.DeviceRenameActivityContract;
import com.example.jiebao.modules.device.control.presenter.DeviceRenameActivityPresenter;

public class DeviceRenameActivity extends AbsBaseActivity<DeviceRenameActivityPresenter> implements DeviceRenameActivityContract.View {

    String macAddress;

    @BindView(R.id.et_rename_device)
    EditText et_rename_device;
    @BindView(R.id.top_toolbar)
    BackTitleBar top_toolbar;
    private Device device;

    /**
     * The extra key must match the one read in init.
     */
    public static void open(Context context, String macAddress){
        Intent intent = new Intent(context,DeviceRenameActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_group_save, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.group_save) {
            // An empty field blocks saving; TextUtils.isEmpty checks only length, so a name of
            // spaces passes.
            if (!TextUtils.isEmpty(et_rename_device.getText().toString())){
                // Passes null as the first argument and the new name as the second, then closes
                // without waiting for any result of the call.
                device.gizWifiDevice.setCustomInfo(null,et_rename_device.getText().toString());
                finish();
            }else{
                ToastUtil.getInstance().shortToast(getString(R.string.hint_input_device_name));
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init reads the bound views, so it follows super.onCreate.
        init();
    }

    private void init(){
        macAddress = getIntent().getStringExtra("DeviceMacAddress");

        // The Device is found by the MAC from the intent, and its current name pre-fills the
        // field.
        device = DeviceManager.getInstance().getDevice(macAddress);
        et_rename_device.setText(device.getName());

        setSupportActionBar(top_toolbar);
        // Hides the back arrow and default title so only the custom toolbar content shows.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        showSoftInputFromWindow(this,et_rename_device);
    }

    /**
     * Focuses the field, then asks the window to keep the soft keyboard visible.
     */
    public static void showSoftInputFromWindow(Activity activity,EditText editText){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);// 显示输入法
    }

    @Override
    protected DeviceRenameActivityPresenter createPresenter() {
        return new DeviceRenameActivityPresenter(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_rename;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
