package com.example.jiebao.modules.device.share.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.modules.device.share.contract.DeviceShareActivityContract;
import com.example.jiebao.modules.device.share.presenter.DeviceShareActivityPresenter;

import java.util.List;

/**
 * Shares one device (the "did" extra) with another account and lists whom it is shared with.
 * Opened without a did (from the settings), it lists every share of the account and hides the
 * input.
 */
public class DeviceShareActivity extends AbsBaseActivity<DeviceShareActivityPresenter> implements DeviceShareActivityContract.View {

    @BindView(R.id.top_toolbar)
    BackTitleBar top_toolbar;
    @BindView(R.id.ll_share_input)
    View ll_share_input;
    @BindView(R.id.et_share_account)
    EditText et_share_account;
    @BindView(R.id.lv_share_list)
    ListView lv_share_list;

    public String did;

    public static void open(Context context, String did) {
        Intent intent = new Intent(context, DeviceShareActivity.class);
        intent.putExtra("did", did);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        did = getIntent().getStringExtra("did");
        setSupportActionBar(top_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (did == null) {
            ll_share_input.setVisibility(View.GONE);
            top_toolbar.setTitle(R.string.text_share_list);
        }
        presenter.getSharingList();
    }

    @OnClick({R.id.btn_share})
    public void onClick(View view) {
        presenter.share(et_share_account.getText().toString().trim());
    }

    @Override
    public void showShareList(List<String> list) {
        lv_share_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list));
    }

    @Override
    protected DeviceShareActivityPresenter createPresenter() {
        return new DeviceShareActivityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_share;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
