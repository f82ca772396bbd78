/*
 * The second step of creating a group: it lists the devices of the product key chosen in step one
 * that belong to no group, asks for a group name, and hands creation to the presenter. open puts
 * the key in the TYPE extra, and initView reads it before it builds the list. On the add button
 * the name and the selection are checked first. The trimmed name, the selected IDs and the key are
 * exposed through getGroupName, getSelect and getProductKey.
 */
package com.example.jiebao.modules.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.modules.group.adapter.AddGroupStepTwoRecyclerViewAdapter;
import com.example.jiebao.modules.group.contract.AddGroupStepTwoActivityContract;
import com.example.jiebao.modules.group.presenter.AddGroupStepTwoActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 列出设备,选择添加并命名
 */

public class AddGroupStepTwoActivity extends AbsBaseActivity<AddGroupStepTwoActivityPresenter> implements AddGroupStepTwoActivityContract.View {

    @BindView(R.id.rv_group_device_list)
    RecyclerView recyclerView;
    @BindView(R.id.et_group_name)
    EditText et_group_name;
    AddGroupStepTwoRecyclerViewAdapter adapter;
    /**
     * The product key from the TYPE extra. It must be set before getData runs, because getData
     * filters devices by it.
     */
    private String type;

    public static void open(Context context, String type) {
        Intent intent = new Intent(context, AddGroupStepTwoActivity.class);
        intent.putExtra("TYPE", type);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // This is read before getData is called, because getData filters by this key.
        type = getIntent().getStringExtra("TYPE");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddGroupStepTwoRecyclerViewAdapter(this, getData());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setItemOnclickListener(itemOnclickListener);
    }

    /**
     * Example: if three devices have this key and the second already belongs to a group, the list
     * holds the first and the third.
     */
    private List<Device> getData() {
        List<Device> mDevices = new ArrayList<>();
        List<Device> devices = DeviceManager.getInstance().getDeviceFromProductKey(type);
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getJoinGroup() == null) {
                mDevices.add(devices.get(i));
            }
        }
        return mDevices;
    }

    @Override
    protected AddGroupStepTwoActivityPresenter createPresenter() {
        return new AddGroupStepTwoActivityPresenter(this);
    }

    @OnClick({R.id.btn_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // The name is trimmed first, so a name made only of spaces counts as empty.
                // getGroupName returns the same trimmed text.
                if (TextUtils.isEmpty(et_group_name.getText().toString().trim())) {
                    ToastUtil.getInstance().shortToast(getString(R.string.text_input_group_name));
                    return;
                }
                // This is checked after the name, so when both are missing only the name prompt is
                // shown.
                if (adapter.getSelect().size() == 0) {
                    ToastUtil.getInstance().shortToast(getString(R.string.text_add_group_device_tips));
                    return;
                }

                // Reached only with a non-blank name and at least one selected device.
                presenter.addGroup();
                break;

        }
    }

    AddGroupStepTwoRecyclerViewAdapter.ItemOnclickListener itemOnclickListener = new AddGroupStepTwoRecyclerViewAdapter.ItemOnclickListener() {

        @Override
        public void itemOnclickListener(View view, int position) {

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_group_step_two;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    public List<String> getSelect() {
        return adapter.getSelect();
    }

    @Override
    public String getGroupName() {
        return et_group_name.getText().toString().trim();
    }

    @Override
    public String getProductKey() {
        return type;
    }
}
