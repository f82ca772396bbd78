/*
 * Registration screen that collects a phone number or email, a captcha and a password typed twice,
 * and passes clicks to RegisterActivityPresenter, which reads the fields back through the getters.
 * Each field listener records whether its field is empty, and checkIsEmpty turns those flags into
 * the enabled state of the register and send-captcha buttons. isPhoneRegister switches between two
 * modes; in email mode the captcha row is hidden and not required. The presenter sets the captcha
 * button text through setCaptchaBtn, and finish stops the presenter's timer.
 */
package com.example.jiebao.modules.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.OnekeyEditTextView;
import com.example.jiebao.common.widgets.TextAlertDialog;
import com.example.jiebao.modules.user.contract.RegisterActivityContract;
import com.example.jiebao.modules.user.presenter.RegisterActivityPresenter;

public class RegisterActivity extends AbsBaseActivity<RegisterActivityPresenter> implements RegisterActivityContract.View {

    @BindView(R.id.top_toolbar)
    BackTitleBar backTitleBar;
    @BindView(R.id.phone)
    OnekeyEditTextView phone;
    @BindView(R.id.captcha)
    OnekeyEditTextView captcha;
    @BindView(R.id.passwords)
    OnekeyEditTextView passwords;
    @BindView(R.id.re_passwords)
    OnekeyEditTextView re_passwords;
    @BindView(R.id.tv_send_captcha)
    TextView tvSendCaptcha;
    @BindView(R.id.ly_captcha)
    View captchaView;
    @BindView(R.id.btn_enter)
    Button btnEnter;
    @BindView(R.id.iv_phone)
    ImageView ivUsernameIcon;
    @BindView(R.id.tv_change_register_way)
    TextView tvChangeRegisterWay;

    /**
     * Each flag tracks whether its field is empty. They start true because the fields start blank,
     * and only the listeners set in onCreate change them.
     */
    private boolean isPhoneEmpty = true;
    private boolean isCaptchaEmpty = true;
    private boolean isPasswordEmpty = true;
    private boolean isRePasswordEmpty = true;
    /**
     * changeRegisterWay flips this flag. onCreate sets it to true and then flips it, so the screen
     * opens in email mode.
     */
    private boolean isPhoneRegister = false;//是否普通注册（手机）

    /**
     * No extras are passed, because onCreate picks the mode by itself each time.
     */
    public static void open(Context context) {
        IntentUtil.startActivity(context, RegisterActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isPhoneEmpty is still true here, so this disables the send-captcha button.
        // setSendCaptchaBtnEnabled reads presenter, so presenter must already be available at this
        // point.
        if (!isPhoneEmpty){
            setSendCaptchaBtnEnabled(true);
        }else {
            setSendCaptchaBtnEnabled(false);
        }
        // Every flag is true here, so the register button starts disabled before any listener is
        // attached.
        checkIsEmpty();

        // 手机注册OneKeyView
        // 手机号码
        phone.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                // Each of the four listeners only stores the empty state and reruns checkIsEmpty,
                // so the buttons follow every edit; all four leave onClearKeywords empty.
                isPhoneEmpty = isEmpty;
                checkIsEmpty();
            }

            @Override
            public void onClearKeywords() {

            }
        });
        // 验证码
        captcha.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                isCaptchaEmpty = isEmpty;
                checkIsEmpty();
            }

            @Override
            public void onClearKeywords() {

            }
        });

        passwords.setIsShow(false);
        passwords.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                isPasswordEmpty = isEmpty;
                checkIsEmpty();
            }

            @Override
            public void onClearKeywords() {

            }
        });
        re_passwords.setIsShow(false);
        re_passwords.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                isRePasswordEmpty = isEmpty;
                checkIsEmpty();
            }

            @Override
            public void onClearKeywords() {

            }
        });
        // Setting phone mode and then toggling leaves email mode active. The toggle also reruns
        // checkIsEmpty, so the buttons match what email mode requires.
        setIsPhoneRegisterWay(true);
        //默认邮箱注册
        changeRegisterWay();
    }

    /**
     * Both image-verification callbacks do nothing and getVerifyImgText returns null, so this
     * screen shows no image check.
     */
    @Override
    public void showVerifyImg() {

    }

    @Override
    public void setVerifyImg(Bitmap bitmap) {

    }

    /**
     * The register button is enabled only when every field the current mode needs is filled. Phone
     * mode needs all four; email mode skips the captcha. For example, in email mode with the
     * captcha empty and the other three filled, the button is enabled. The send-captcha button is
     * updated only in phone mode, and only the phone field decides it.
     */
    private void checkIsEmpty(){

        if (isPhoneRegister){
            if (isPhoneEmpty || isCaptchaEmpty || isPasswordEmpty || isRePasswordEmpty) {
                setRegisterBtnEnabled(false);
            } else {
                setRegisterBtnEnabled(true);
            }
            if (!isPhoneEmpty){
                setSendCaptchaBtnEnabled(true);
            }else {
                setSendCaptchaBtnEnabled(false);
            }
        }else {
            if (isPhoneEmpty || isPasswordEmpty || isRePasswordEmpty) {
                setRegisterBtnEnabled(false);
            } else {
                setRegisterBtnEnabled(true);
            }

        }

    }



    /**
     * Clicks come through the bindings' debouncing listeners. Register and send-captcha are passed
     * to the presenter, while the mode switch is handled here.
     */
    @OnClick({R.id.btn_enter,R.id.tv_send_captcha, R.id.tv_change_register_way})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_enter:
                presenter.onClickRegister();
                break;
            case R.id.tv_send_captcha:
                presenter.onClickSendCaptcha();
                break;
            case R.id.tv_change_register_way:
                changeRegisterWay();
                break;
        }

    }

    @Override
    protected RegisterActivityPresenter createPresenter() {
        return new RegisterActivityPresenter(this);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * The button is active only while its text equals the get_checkcode label. Any other text the
     * presenter sets gives it the disabled background and blocks clicks.
     */
    @Override
    public void setCaptchaBtn(String text) {
        tvSendCaptcha.setText(text);
        if (getString(R.string.get_checkcode).equals(text)) {
            tvSendCaptcha.setBackgroundResource(R.drawable.btn_210_h);
            tvSendCaptcha.setClickable(true);
        } else {
            tvSendCaptcha.setBackgroundResource(R.drawable.btn_210_d);
            tvSendCaptcha.setClickable(false);
        }
    }

    /**
     * The keyboard is hidden and the presenter is stopped before super.finish, while backTitleBar
     * is still bound and can supply a window token.
     */
    @Override
    public void finish() {
        hideKeyboard(backTitleBar.getWindowToken());
        presenter.stopTimer();
        presenter.onDestory();
        super.finish();
    }





    @Override
    public String getCaptchaBtnText() {
        return tvSendCaptcha.getText().toString().trim();
    }

    @Override
    public String getVerifyImgText() {
        return null;
    }

    /**
     * In email mode this field holds the email address, yet it is still read through getPhone. All
     * four getters trim, so surrounding spaces never reach the presenter.
     */
    @Override
    public String getPhone() {
        return phone.getEtContent().getText().toString().trim();
    }

    @Override
    public String getCheckCode() {
        return captcha.getEtContent().getText().toString().trim();
    }

    @Override
    public String getPasswords() {
        return passwords.getEtContent().getText().toString().trim();
    }

    @Override
    public String getRePasswords() {
        return re_passwords.getEtContent().getText().toString().trim();
    }

    /**
     * The same background is applied on every call. Only clickability and alpha change: full
     * opacity when enabled, half when disabled.
     */
    @Override
    public void setRegisterBtnEnabled(boolean enabled) {
        btnEnter.setBackgroundResource(R.mipmap.btn_login);
        btnEnter.setClickable(enabled);
        btnEnter.setAlpha(enabled ? 1.0f : 0.5f);
    }

    /**
     * While the presenter reports a captcha as sent, these requests are ignored, so field edits
     * cannot re-enable the button; in that state only setCaptchaBtn changes it.
     */
    @Override
    public void setSendCaptchaBtnEnabled(boolean enabled) {
        if (!presenter.getIsSendCaptcha()) {
            if (enabled) {
                tvSendCaptcha.setBackgroundResource(R.drawable.btn_210_h);
                tvSendCaptcha.setClickable(true);
            } else {
                tvSendCaptcha.setBackgroundResource(R.drawable.btn_210_d);
                tvSendCaptcha.setClickable(false);
            }
        }
    }

    @Override
    public void showAlertDialog(String content) {
        TextAlertDialog.show(this, content).delayed2000Dismiss();
    }

    /**
     * 按注册方式（邮箱or手机）刷新界面
     */
    public void initRegisterWayUI() {
        // Both modes use the same register label. They differ in the switch label, the captcha
        // row's visibility, and the hint and icon of the first field.
        if (isPhoneRegister) {
            tvChangeRegisterWay.setText(getString(R.string.text_register_email));
            btnEnter.setText(getString(R.string.text_register_now));
            captchaView.setVisibility(View.VISIBLE);
            phone.setHint(getString(R.string.input_username));
            ivUsernameIcon.setImageResource(R.mipmap.phone);
        }else {
            tvChangeRegisterWay.setText(getString(R.string.text_register_phone));
            btnEnter.setText(getString(R.string.text_register_now));
            captchaView.setVisibility(View.GONE);
            phone.setHint(getString(R.string.input_email));
            ivUsernameIcon.setImageResource(R.mipmap.mail_ic);
        }
    }

    public void changeRegisterWay(){
        // The mode and its labels change. Field contents and the empty flags are kept as they
        // are, and the buttons follow the fields that the new mode needs.
        isPhoneRegister = !isPhoneRegister;
        initRegisterWayUI();
        checkIsEmpty();
    }

    /**
     * Unlike changeRegisterWay, this does not rerun checkIsEmpty, so the buttons keep their last
     * state until the next edit or toggle.
     */
    public void setIsPhoneRegisterWay(boolean isPhoneRegister){
        this.isPhoneRegister = isPhoneRegister;
        initRegisterWayUI();
    }

    public boolean isPhoneRegister(){
        return isPhoneRegister;
    }



}
