package com.example.jiebao.modules.group.presenter;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.GroupDevice;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.group.activity.GroupControlActivity;
import com.example.jiebao.modules.group.adapter.GroupControlRecyclerViewAdapter;
import com.example.jiebao.modules.group.contract.GroupControlActivityContract;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class GroupControlActivityPresenter extends BaseActivityPresenter<GroupControlActivity> implements GroupControlActivityContract.Presenter {

    /**
     * The screen is both row listeners; the rows start empty until update() gives the members.
     */
    private GroupControlRecyclerViewAdapter adapter;

    public GroupControlActivityPresenter(GroupControlActivity view) {
        super(view);
        adapter = new GroupControlRecyclerViewAdapter(view, view, view);
        adapter.setData(new ArrayList<GroupDevice>());
    }

    public GroupControlRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    /**
     * The group's members (online ones first) into the rows.
     */
    @Override
    public void update() {
        adapter.setData(getView().getGroup().getGroupDeviceList());
    }

    /**
     * The members as the rows show them, so a row's position indexes this list.
     */
    public List<GroupDevice> getData() {
        return adapter.getData();
    }

    /**
     * A device reported: redraw the rows.
     */
    @Override
    public void adapterDataNotify() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Deletes the group in the cloud; once it answers, the groups are reloaded and the screen
     * closes.
     */
    @Override
    public void deleteGroup() {
        showLoading();
        HttpManage.getInstance().deleteGroup(getView().getGroup().id, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                ToastUtil.getInstance().shortToast(getString(R.string.text_operation_fail));
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                dismissLoading();
                GroupManager.getInstance().refreshGroupList();
                finish();
            }
        });
    }
}
