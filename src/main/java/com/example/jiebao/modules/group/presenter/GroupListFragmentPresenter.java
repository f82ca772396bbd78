/*
 * Supplies the group grid with its adapter and sends on/off commands for a whole group. The
 * displayed data comes from GroupManager: getData returns its list of all groups, and update
 * builds a new adapter over that list and sets it on the fragment's RecyclerView. controlGroup
 * sets the group's overall switch to the opposite state through one of two server calls, chosen by
 * the group's product key. The loading dialog stays up until the call returns.
 */
package com.example.jiebao.modules.group.presenter;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseFragmentPresenter;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.group.adapter.GroupListRecyclerViewAdapter;
import com.example.jiebao.modules.group.contract.GroupListFragmentContract;
import com.example.jiebao.modules.group.fragment.GroupListFragment;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class GroupListFragmentPresenter extends BaseFragmentPresenter<GroupListFragment> implements GroupListFragmentContract.Presenter {


    private List<Group> data = new ArrayList<>();

    /**
     * The fragment fills both listener slots, so item taps and long presses both come back to it.
     */
    private GroupListRecyclerViewAdapter adapter = new GroupListRecyclerViewAdapter(getContext(), getData(),
                getView(), getView());

    public GroupListFragmentPresenter(GroupListFragment view) {
        super(view);
    }

    public GroupListRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    public List<Group> getData() {

        return GroupManager.getInstance().getAllGroups();
    }


    /**
     * A new adapter is built instead of calling notifyDataSetChanged. The adapter then holds
     * whatever list getData returns now, even a different list object, and getAdapter returns the
     * new one from here on.
     */
    public void update() {

        adapter = new GroupListRecyclerViewAdapter(getContext(), getData(),
                getView(), getView());

        getView().recyclerView.setAdapter(adapter);
    }


    public void controlGroup(Group group) {

        // A group with no devices gets no command. The user sees a toast instead.
        if (group.getGroupDeviceList().size() > 0) {

            // The target state is the opposite of getAllSwitch. If the group reports all on
            // (true), isAllOpen is false and the command turns the devices off.
            final boolean isAllOpen = !group.getAllSwitch();
            showLoading();

            // the water pump and the wave pumps are controlled through the second group interface
            if (group.getProduct_key().equals("02039876751049deb404d1d89221ec4b") || group.getProduct_key().equals("f0d844ab0d4947ac9527a286160bc705")
                    || group.getProduct_key().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {

                // Both branches handle the result the same way; only the server call differs.
                HttpManage.getInstance().controlGroup2(group.id, isAllOpen, new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error error) {

                        dismissLoading();
                        ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {


                        // Success only logs the response. The group's switch state is not changed
                        // locally here.
                        LogUtil.d(response);
                        dismissLoading();
                    }
                });


            } else {

                HttpManage.getInstance().controlGroup(group.id, isAllOpen, new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error error) {
                        dismissLoading();
                        ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        LogUtil.d(response);
                        dismissLoading();
                    }
                });
            }

        } else {

            ToastUtil.getInstance().shortToast(getString(R.string.text_group_not_device));
        }


    }


}
