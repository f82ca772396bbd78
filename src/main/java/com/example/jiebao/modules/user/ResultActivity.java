/*
 * Result screen shown after registering or resetting a password. Each static opener stores a type
 * code in the intent, and createPresenter reads it to choose one of three presenter classes.
 * presenter.init runs in onCreate. The screen shows whatever the presenter passes to setInfo and
 * showTitleBar, and sends its button click to the presenter.
 */
package com.example.jiebao.modules.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.modules.user.contract.ResultActivityContract;
import com.example.jiebao.modules.user.presenter.ResetPasswordEmailSuccessActivityPresenter;
import com.example.jiebao.modules.user.presenter.ResetPasswordSucceedActivityPresenter;
import com.example.jiebao.modules.user.presenter.ResultActivityPresenter;

public class ResultActivity extends AbsBaseActivity<ResultActivityPresenter> implements ResultActivityContract.View {

    /**
     * Type codes stored under KEY_RESULT. There is no code 1, and any code not listed falls back
     * to the register presenter.
     */
    private static final int TYPE_REGISTER_SUCCEED = 0;
    private static final int TYPE_RESET_PASSWORD_SUCCEED = 2;
    private static final int TYPE_RESET_PASSWORD_EMAIL_SUCCEED = 3;
    private static final String KEY_RESULT = "key_result";

    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_enter)
    Button btnEnter;

    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;

    public static void openRegisterSucceed(Context context) {
        open(context, TYPE_REGISTER_SUCCEED);
    }

    public static void openResetPasswordSucced(Context context) {
        open(context, TYPE_RESET_PASSWORD_SUCCEED);
    }

    public static void openResetPasswordEmailSucced(Context context) {
        open(context, TYPE_RESET_PASSWORD_EMAIL_SUCCEED);
    }

    /**
     * For example, openResetPasswordSucced passes 2, which createPresenter maps to
     * ResetPasswordSucceedActivityPresenter.
     */
    private static void open(Context context, int type) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra(KEY_RESULT, type);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置标题栏，不显示返回按钮
        setSupportActionBar(topToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the bound toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        presenter.init();

    }

    @OnClick(R.id.btn_enter)
    public void click() {
        presenter.onClickBtn();
    }

    @Override
    protected ResultActivityPresenter createPresenter() {
        // A missing extra defaults to 0, the register type, so opening the screen without a type
        // behaves like a successful registration.
        int type = getIntent().getIntExtra(KEY_RESULT, 0);
        switch (type) {
            case TYPE_REGISTER_SUCCEED:
                return new ResultActivityPresenter(this);
            case TYPE_RESET_PASSWORD_SUCCEED:
                return new ResetPasswordSucceedActivityPresenter(this);
            case TYPE_RESET_PASSWORD_EMAIL_SUCCEED:
                return new ResetPasswordEmailSuccessActivityPresenter(this);
        }
        return new ResultActivityPresenter(this);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * resId is an image resource; the text and the button label are shown as given.
     */
    @Override
    public void setInfo(int resId, String text, String btnText) {

        ivImg.setImageResource(resId);
        tvContent.setText(text);
        btnEnter.setText(btnText);
    }

    @Override
    public void showTitleBar(int titleId) {
        top_title.setText(titleId);
    }
}
