/*
 * Edits an existing group: it shows the current name for renaming, offers a save item in the
 * toolbar menu, and links to the screen that manages the group's devices. onCreate looks the group
 * up from the GROUPID extra, and if none is found the screen finishes before any view is filled.
 * Saving is handed to the presenter. getGroup and getEditGroupName expose the group and the typed
 * name.
 */
package com.example.jiebao.modules.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.modules.group.contract.EditGroupActivityContract;
import com.example.jiebao.modules.group.presenter.EditGroupActivityPresenter;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 编辑组,更改名称,管理组内设备
 */

public class EditGroupActivity extends AbsBaseActivity<EditGroupActivityPresenter> implements EditGroupActivityContract.View {
    @BindView(R.id.et_rename_group)
    EditText et_rename_group;
    String groupID;
    @BindView(R.id.top_toolbar)
    BackTitleBar top_toolbar;
    Group group;

    public static void open(Context context, String groupID) {
        Intent intent = new Intent(context, EditGroupActivity.class);
        intent.putExtra("GROUPID", groupID);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_group_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 处理工具栏项目点击
        int id = item.getItemId();
        // This method handles only the save item; any other item goes to the superclass.
        if (id == R.id.group_save) {
            presenter.editGroup();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // 组不存在时已关闭页面
        if (group == null) {
            return;
        }
        initView();

    }

    private void initData() {
        groupID = getIntent().getStringExtra("GROUPID");
        // finish() does not stop onCreate, so onCreate checks group again before initView reads
        // group.group_name.
        group = GroupManager.getInstance().getGroup(groupID);
        if (group == null) {
            finish();
        }
    }

    private void initView() {
        // The custom title bar is made the action bar so the save menu shows on it, with its up
        // arrow and title turned off.
        setSupportActionBar(top_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        et_rename_group.setText(group.group_name);
    }

    @Override
    protected EditGroupActivityPresenter createPresenter() {
        return new EditGroupActivityPresenter(this);
    }


    @OnClick({R.id.tv_manage_group_device})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_manage_group_device:
                // Passes on the ID this screen was opened with.
                ManageGroupDeviceActivity.open(this, groupID);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_group;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    public Group getGroup() {
        return group;
    }

    public String getEditGroupName() {
        // This text is not trimmed, unlike the name read in AddGroupStepTwoActivity.
        return et_rename_group.getText().toString();
    }
}
