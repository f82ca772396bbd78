/*
 * Help screen of the add-device flow with a title and three tips. initView picks one of three text
 * sets: the AP-control set when the intent extra isApControl is true, and otherwise the smart or
 * AP set according to NewDeviceTwoStepActivity.isSmart. The screen listens on EventBus between
 * onCreate and onDestroy and closes on AddDeviceSuccessEvent. The ensure button simply finishes
 * it.
 */
package com.example.jiebao.modules.device.add.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.AddDeviceSuccessEvent;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.modules.device.add.contract.SmartApHelpActivityContract;
import com.example.jiebao.modules.device.add.presenter.SmartApHelpActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

public class SmartApHelpActivity extends AbsBaseActivity<SmartApHelpActivityPresenter> implements SmartApHelpActivityContract.View {
    @BindView(R.id.top_toolbar)
    BackTitleBar backTitleBar;
    @BindView(R.id.tv_help_tips1)
    TextView tvHelpTips1;
    @BindView(R.id.tv_help_tips2)
    TextView tvHelpTips2;
    @BindView(R.id.tv_help_tips3)
    TextView tvHelpTips3;

    @Override
    protected SmartApHelpActivityPresenter createPresenter() {
        return new SmartApHelpActivityPresenter(this);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_ap_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so no events arrive after the screen is
        // destroyed.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeviceSuccess(AddDeviceSuccessEvent event) {
        // Runs on the main thread and closes this help screen along with the other steps once a
        // device is added.
        finish();
    }

    private void initView() {
        // A missing extra counts as false, as when NewDeviceTwoStepActivity opens this screen, and
        // then the shared mode flag decides.
        boolean isApControl = getIntent().getBooleanExtra("isApControl", false);
        if (isApControl) {
            backTitleBar.setTitle(getString(R.string.title_help_ap_control));
            tvHelpTips1.setText(getString(R.string.tips_help_ap_control));
            tvHelpTips2.setText(getString(R.string.text_ap_help_step2));
            tvHelpTips3.setText(getString(R.string.text_ap_help_step3));
        } else {
            // Read once when the screen opens; the texts do not follow later changes to the flag.
            if (NewDeviceTwoStepActivity.isSmart) {
                backTitleBar.setTitle(getString(R.string.text_smart_config));
                tvHelpTips1.setText(getString(R.string.text_smart_help_tips));
                tvHelpTips2.setText(getString(R.string.text_smart_help_step2));
                tvHelpTips3.setText(getString(R.string.text_smart_help_step3));
            } else {
                backTitleBar.setTitle(getString(R.string.text_ap_network_config));
                // The AP set shares its step 2 and step 3 texts with the AP-control set and
                // differs only in title and first tip.
                tvHelpTips1.setText(getString(R.string.text_ap_help_tips));
                tvHelpTips2.setText(getString(R.string.text_ap_help_step2));
                tvHelpTips3.setText(getString(R.string.text_ap_help_step3));
            }
        }
    }

    @OnClick(R.id.btn_ensure)
    public void onClick(View view) {
        // Only btn_ensure is bound to this handler, so it finishes without checking the view id.
        finish();
    }
}
