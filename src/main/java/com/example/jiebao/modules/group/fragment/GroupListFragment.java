/*
 * Shows the groups held by GroupManager in a two-column grid, with pull-to-refresh and a button
 * that opens the first add-group step. The presenter owns the adapter. This fragment gives itself
 * to the presenter as both the item click and long-click listener, and forwards each tapped
 * position to it. The list is refreshed from onResume and from two EventBus events. An
 * UpdateGroupListEvent makes the presenter build and attach a new adapter, while an
 * UpdateListEvent only redraws the current one.
 */
package com.example.jiebao.modules.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.example.jiebao.R;
import com.example.jiebao.base.fragment.AbsBaseFragment;
import com.example.jiebao.common.event.UpdateGroupListEvent;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.modules.group.activity.AddGroupStepOneActivity;
import com.example.jiebao.modules.group.activity.GroupControlActivity;
import com.example.jiebao.modules.group.adapter.GroupListRecyclerViewAdapter;
import com.example.jiebao.modules.group.contract.GroupListFragmentContract;
import com.example.jiebao.modules.group.presenter.GroupListFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

public class GroupListFragment extends AbsBaseFragment<GroupListFragmentPresenter> implements GroupListFragmentContract.View, GroupListRecyclerViewAdapter.ItemOnclickListener, GroupListRecyclerViewAdapter.ItemOnLongclickListener {


    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.view_empty)
    View emptyView;

    @BindView(R.id.can_content_view)
    public RecyclerViewEmpty recyclerView;

    @Override
    protected GroupListFragmentPresenter createPresenter() {
        return new GroupListFragmentPresenter(this);
    }


    public static GroupListFragment newInstance() {
        GroupListFragment fragment = new GroupListFragment();
        return fragment;
    }


    @Override
    protected int initLayoutID() {
        return R.layout.fragment_group_list;
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once the view exists and unregistered in onDestroyView. Events then reach
        // the presenter only while the bound views are set.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * Each return to the screen starts a GroupManager reload and then at once rebuilds the adapter
     * from the list GroupManager holds now. The reload's result is not awaited here.
     */
    @Override
    public void onResume() {
        super.onResume();
        GroupManager.getInstance().refreshGroupList();
        presenter.update();
    }

    private void initData() {

    }


    private void initView() {
        initRecyclerView();


    }


    private void initRecyclerView() {


        // Pull-to-refresh only starts the reload and ends the spinner straight away, without
        // waiting for the server.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                GroupManager.getInstance().refreshGroupList();
                refreshLayout.finishRefresh();
            }
        });

        // Two columns: each row of the grid holds two group cards.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setHideOrShowRV(true);
        recyclerView.setEmptyView(emptyView);

        // presenter.update() later calls setAdapter again with a fresh adapter, so adapter setup
        // belongs in the presenter, not only here.
        recyclerView.setAdapter(presenter.getAdapter());


    }

    @OnClick(R.id.btn_add_group)
    public void click(View v) {

        if (v.getId() == R.id.btn_add_group) {
            startActivity(new Intent(getContext(), AddGroupStepOneActivity.class));
        }
    }


    /**
     * position indexes the list from getData, which is GroupManager's current list, so it must
     * match the list the adapter was built from. A tap toggles every device of that group on or
     * off together.
     */
    @Override
    public void itemOnclickListener(View view, int position) {

        presenter.controlGroup(presenter.getData().get(position));
    }


    /**
     * A long press opens the group's control screen, identified by the group id.
     */
    @Override
    public void itemOnLongclickListener(View view, int position) {
        GroupControlActivity.open(getContext(), presenter.getData().get(position).id);
    }


    /**
     * Rebuilds the adapter over GroupManager's current list, so a list object replaced since the
     * last build is picked up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateGroupListEvent event) {
        presenter.update();
    }


    /**
     * Only redraws the existing adapter over the data it already holds, without fetching anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        presenter.getAdapter().notifyDataSetChanged();
    }
}
