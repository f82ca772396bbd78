package com.example.jiebao.modules.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.modules.device.list.fragment.DeviceListFragment;
import com.example.jiebao.modules.group.fragment.GroupListFragment;
import com.example.jiebao.modules.setting.fragment.SettingFragment;

/**
 * The main screen: three tabs holding the device list, the groups and the settings. Opening it
 * loads the account's devices and groups.
 */
public class MainActivity extends AbsBaseActivity<BaseActivityPresenter<MainActivity>> implements RadioGroup.OnCheckedChangeListener {

    private final Fragment[] tabs = {DeviceListFragment.newInstance(), GroupListFragment.newInstance(), new SettingFragment()};
    private final int[] tabIds = {R.id.rb_device, R.id.rb_group, R.id.rb_setting};

    public static void open(Context context) {
        IntentUtil.startActivity(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            transaction.add(R.id.fl_content, tab);
            if (tab != tabs[0]) {
                transaction.hide(tab);
            }
        }
        transaction.commit();
        ((RadioGroup) findViewById(R.id.rg_tabs)).setOnCheckedChangeListener(this);
        DeviceManager.getInstance().refreshDeviceList();
        GroupManager.getInstance().refreshGroupList();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (tabIds[i] == checkedId) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
        }
        transaction.commit();
    }

    @Override
    protected BaseActivityPresenter<MainActivity> createPresenter() {
        return new BaseActivityPresenter<>(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
