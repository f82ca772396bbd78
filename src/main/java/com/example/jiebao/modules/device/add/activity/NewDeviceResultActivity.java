/*
 * Shows the outcome of configuring a new device. open passes an int under NEW_DEVICE_RESULT. When
 * that value is 0, onCreate shows the success panel and hides the title bar; 0 is also the value
 * used when the extra is missing. Any other value shows the failure panel and the title bar, with
 * a tip chosen by NewDeviceTwoStepActivity.isSmart. Leaving through OK posts one EventBus event,
 * and leaving through back or the return button posts another, for the screens behind this one.
 */
package com.example.jiebao.modules.device.add.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.AddDeviceSuccessEvent;
import com.example.jiebao.common.event.ClickNotFoundDeivceEvent;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.modules.device.add.contract.NewDeviceResultActivityContract;
import com.example.jiebao.modules.device.add.presenter.NewDeviceResultActivityPresenter;
import com.example.jiebao.modules.main.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 配置结果界面：
 * code=0 表示成功
 */

public class NewDeviceResultActivity extends AbsBaseActivity<NewDeviceResultActivityPresenter>
        implements NewDeviceResultActivityContract.View {

    public static final String NEW_DEVICE_RESULT = "NEW_DEVICE_RESULT";

    /**
     * Package-private so NewDeviceResultActivity_ViewBinding can assign them directly; they stay
     * null until that binding runs.
     */
    View newDeviceFailView;
    View newDeviceSuccessView;
    TextView tvErrorCode;
    BackTitleBar backTitleBar;

    TextView tvFailView; //失败提示

    @Override
    protected NewDeviceResultActivityPresenter createPresenter() {
        return new NewDeviceResultActivityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_device_result;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    public static void open(Context context, int errorCode) {
        Intent intent = new Intent(context, NewDeviceResultActivity.class);
        intent.putExtra(NEW_DEVICE_RESULT, errorCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields are used right after super.onCreate, so the binding must have filled
        // them by then, or these calls throw NullPointerException.
        backTitleBar.setOnBackTitleListener(new BackTitleBar.OnBackTitleListener(){

            @Override
            public void onBack(BackTitleBar backTitleBar, ImageView ivBack) {
                // Back does the same as btn_return: it finishes and posts
                // ClickNotFoundDeivceEvent.
                supportFinishAfterTransition();
                EventBus.getDefault().post(new ClickNotFoundDeivceEvent());
                super.onBack(backTitleBar, ivBack);
            }
        });
        //1.判断是否是配置成功
        int errorCode = getIntent().getIntExtra(NEW_DEVICE_RESULT, 0);
        // Example: open(context, 0) takes this branch, while open(context, 3) shows the failure
        // view.
        if(errorCode==0){
            newDeviceFailView.setVisibility(View.GONE);
            newDeviceSuccessView.setVisibility(View.VISIBLE);
            backTitleBar.setVisibility(View.GONE);
        }else {
            newDeviceFailView.setVisibility(View.VISIBLE);
            newDeviceSuccessView.setVisibility(View.GONE);
            backTitleBar.setVisibility(View.VISIBLE);

            // A static flag read when this screen is created, so it reflects whatever value step
            // two last set.
            if(NewDeviceTwoStepActivity.isSmart){
                tvFailView.setText(getString(R.string.text_config_fail_try4));
            }else {
                tvFailView.setText(getString(R.string.text_config_fail_try5));
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok: //成功
                // NewDeviceOneStepActivity subscribes to this event and finishes, so step one is
                // closed while MainActivity starts.
                EventBus.getDefault().post(new AddDeviceSuccessEvent());
                startActivity(new Intent(this, MainActivity.class));
                supportFinishAfterTransition();
                break;
            case R.id.btn_return: //失败
                supportFinishAfterTransition();
                EventBus.getDefault().post(new ClickNotFoundDeivceEvent());
                break;
        }
    }
}
