/*
 * Screen for resetting a forgotten password in one of two ways: by phone, with a captcha and two
 * new password fields, or by email, where only the address is typed into the same input field.
 * Each field's text listener updates its own emptiness flag and then calls checkIsEmpty.
 * checkIsEmpty enables the next button according to the way held in isPhoneForgetPsw. Clicks on
 * the captcha and next buttons go to the presenter, which reads the trimmed field values through
 * the getters and can set the captcha button's text through setCaptchaBtn. finish stops the
 * presenter before the activity closes.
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
import com.example.jiebao.modules.user.contract.ForgetPasswordsActivityContract;
import com.example.jiebao.modules.user.presenter.ForgetPasswordsActivityPresenter;

public class ForgetPasswordsActivity extends AbsBaseActivity<ForgetPasswordsActivityPresenter> implements ForgetPasswordsActivityContract.View{

    @BindView(R.id.top_toolbar)
    BackTitleBar backTitleBar;

    @BindView(R.id.tv_send_captcha)
    TextView tvSendCaptcha;

    @BindView(R.id.btn_next)
    Button btnEnter;
    @BindView(R.id.iv_phone)
    ImageView ivUsernameIcon;
    @BindView(R.id.tv_change_forget_psw_way)
    TextView tvChangeForgetPswWay;

    @BindView(R.id.ly_captcha)
    View captchaView;
    @BindView(R.id.ly_password)
    View passwordView;
    @BindView(R.id.ly_repeat_password)
    View repeatPasswordView;
    @BindView(R.id.tv_forget_password_for_email)
    TextView forgetPswForEmailTips;

    @BindView(R.id.phone)
    OnekeyEditTextView phone;
    @BindView(R.id.captcha)
    OnekeyEditTextView captcha;
    @BindView(R.id.passwords)
    OnekeyEditTextView passwords;
    @BindView(R.id.re_passwords)
    OnekeyEditTextView re_passwords;


    /**
     * Each flag mirrors whether its field is empty, as reported by that field's listener. All
     * start true, so the next button stays disabled until a listener reports text.
     */
    private boolean isPhoneEmpty = true;
    private boolean isCaptchaEmpty = true;
    private boolean isPasswordEmpty = true;
    private boolean isRePasswordEmpty = true;

    /**
     * True while the phone way is shown and false for the email way; it decides which flags
     * checkIsEmpty consults and which views initForgetPswWayUI shows.
     */
    private boolean isPhoneForgetPsw = false;

    /**
     * Starts this screen from any Context through IntentUtil, passing no extras.
     */
    public static void open(Context context) {
        IntentUtil.startActivity(context, ForgetPasswordsActivity.class);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_passwords;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * 根据手机号是否为空 设置发送验证码按钮状态
         */
        if (!isPhoneEmpty){
            setSendCaptchaBtnEnabled(true);
        }else{
            setSendCaptchaBtnEnabled(false);
        }

        // Runs before setIsPhoneForgetPswWay, so isPhoneForgetPsw is still false and only the
        // phone flag counts; since that flag starts true, the next button starts disabled.
        checkIsEmpty();

        /**
         * 用户名 editText
         */
        phone.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onClearKeywords() {
            }

            @Override
            public void onTextChanged(boolean isEmpty) {
                // The flag is set first because both setSendCaptchaBtnEnabled and checkIsEmpty
                // below read it; the captcha button is enabled only while the phone field has
                // text.
                ForgetPasswordsActivity.this.isPhoneEmpty =isEmpty;
                if (!ForgetPasswordsActivity.this.isPhoneEmpty){
                    setSendCaptchaBtnEnabled(true);
                }else{
                    setSendCaptchaBtnEnabled(false);
                }
                checkIsEmpty();
            }
        });

        /**
         * 验证码 editText
         */
        captcha.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onClearKeywords() {
            }

            @Override
            public void onTextChanged(boolean isEmpty) {
                // The captcha and password listeners only update their flag and recheck; these
                // flags matter only in the phone way, since the email way ignores them.
                ForgetPasswordsActivity.this.isCaptchaEmpty = isEmpty;
                checkIsEmpty();
            }
        });

        /**
         * 密码 editText
         */
        passwords.setIsShow(false);
        passwords.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onClearKeywords() {
            }

            @Override
            public void onTextChanged(boolean isEmpty) {
                ForgetPasswordsActivity.this.isPasswordEmpty = isEmpty;
                checkIsEmpty();
            }
        });

        re_passwords.setIsShow(false);
        re_passwords.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onClearKeywords() {
            }

            @Override
            public void onTextChanged(boolean isEmpty) {
                ForgetPasswordsActivity.this.isRePasswordEmpty = isEmpty;
                checkIsEmpty();
            }
        });

        // Sets the phone way and then toggles it, so the screen opens in the email way. true
        // becomes false in changeForgetPswWay, which also redraws the views and rechecks the next
        // button.
        setIsPhoneForgetPswWay(true);
        changeForgetPswWay();
    }

    private void checkIsEmpty() {
        // In the phone way all four fields need text. For example, with phone, captcha and
        // password filled but the repeat field empty, the button stays disabled.
        if (isPhoneForgetPsw){
            if (!isPhoneEmpty && !isCaptchaEmpty && !isPasswordEmpty && !isRePasswordEmpty){
                setNextBtnEnabled(true);
            }else{
                setNextBtnEnabled(false);
            }
        }else{
            /**
             * 邮箱方式只需要填写邮箱
             */
            if (!isPhoneEmpty){
                setNextBtnEnabled(true);
            }else{
                setNextBtnEnabled(false);
            }
        }
    }

    @OnClick({R.id.tv_send_captcha, R.id.btn_next,R.id.tv_change_forget_psw_way})
    public void click(View view) {
        // Routes the three bound clicks: sending the captcha and submitting go to the presenter,
        // while switching the way stays in the activity.
        switch (view.getId()) {
            case R.id.tv_send_captcha:
                presenter.onClickSendCaptcha();
                break;
            case R.id.btn_next:
                presenter.onClickSubmit();
                break;
            case R.id.tv_change_forget_psw_way:
                changeForgetPswWay();
                break;

        }
    }

    @Override
    protected ForgetPasswordsActivityPresenter createPresenter() {
        // Hands this activity to the presenter as its view.
        return new ForgetPasswordsActivityPresenter(this);
    }

    /**
     * 设置获取验证码按钮的文字和状态
     */
    @Override
    public void setCaptchaBtn(String text) {
        tvSendCaptcha.setText(text);
        // Only the default get_checkcode text makes the button clickable with the active
        // background; any other text shows the inactive background and blocks clicks.
        if (getString(R.string.get_checkcode).equals(text)) {
            tvSendCaptcha.setBackgroundResource(R.drawable.btn_210_h);
            tvSendCaptcha.setClickable(true);
        } else {
            tvSendCaptcha.setBackgroundResource(R.drawable.btn_210_d);
            tvSendCaptcha.setClickable(false);
        }
    }

    @Override
    public void setVerifyImg(Bitmap bitmap) {

    }

    @Override
    public void showVerifyImg() {

    }

    @Override
    public void finish() {
        // Hides the keyboard through the title bar's window token, then stops the presenter's
        // timer and tears the presenter down before super.finish() runs.
        hideKeyboard(backTitleBar.getWindowToken());
        presenter.stopTimer();
        presenter.onDestory();
        super.finish();
    }

    @Override
    public String getCaptchaBtnText() {
        // Trimmed current label of the captcha button, so the presenter can tell which state the
        // button shows.
        return tvSendCaptcha.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        // Trimmed input; in the email way this same field holds the email address.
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

    @Override
    public String getCheckCodeImg() {
        return null;
    }

    @Override
    public void showAlertDialog(String msg) {
        TextAlertDialog.show(this, msg).delayed2000Dismiss();
    }

    @Override
    public void setNextBtnEnabled(boolean canClick) {
        // The background is reset on every call. Clickable and alpha follow canClick: full opacity
        // when enabled and half opacity when disabled.
        btnEnter.setBackgroundResource(R.mipmap.btn_login);
        btnEnter.setClickable(canClick);
        btnEnter.setAlpha(canClick ? 1.0f : 0.5f);
    }

    public void setSendCaptchaBtnEnabled(boolean canClick) {
        // Changes the captcha button only while the presenter's getIsSendCaptcha is false, so
        // typing in or clearing the phone field cannot override the state the presenter has set in
        // the meantime.
        if (!presenter.getIsSendCaptcha()){
            if (canClick){
                tvSendCaptcha.setBackgroundResource(R.drawable.btn_210_h);
                tvSendCaptcha.setClickable(true);
            }else{
                tvSendCaptcha.setBackgroundResource(R.drawable.btn_210_d);
                tvSendCaptcha.setClickable(false);
            }
        }
    }

    public void initForgetPswWayUI() {
        // The phone way shows the captcha row and both password rows, hides the email tips and
        // offers a switch to email. The email way does the opposite and turns the shared input
        // into an email field by changing its hint and icon.
        if (isPhoneForgetPsw){
            tvChangeForgetPswWay.setText(getString(R.string.text_forget_psw_email));
            captchaView.setVisibility(View.VISIBLE);
            passwordView.setVisibility(View.VISIBLE);
            repeatPasswordView.setVisibility(View.VISIBLE);
            forgetPswForEmailTips.setVisibility(View.GONE);
            phone.setHint(getString(R.string.input_username));
            ivUsernameIcon.setImageResource(R.mipmap.phone);
        }else{
            tvChangeForgetPswWay.setText(getString(R.string.text_forget_psw_phone));
            captchaView.setVisibility(View.GONE);
            passwordView.setVisibility(View.GONE);
            repeatPasswordView.setVisibility(View.GONE);
            forgetPswForEmailTips.setVisibility(View.VISIBLE);
            phone.setHint(getString(R.string.input_email));
            ivUsernameIcon.setImageResource(R.mipmap.mail_ic);
        }
    }

    public void changeForgetPswWay() {
        // Flips the way on each call, so two calls return to the starting way.
        isPhoneForgetPsw = !isPhoneForgetPsw;
        initForgetPswWayUI();
        // The next button follows the fields that the new way needs.
        checkIsEmpty();
    }

    /**
     * Sets the way and redraws the views but, unlike changeForgetPswWay, does not recheck the next
     * button.
     */
    public void setIsPhoneForgetPswWay(boolean phone) {
        isPhoneForgetPsw = phone;
        initForgetPswWayUI();
    }

    public boolean isPhoneForgetPsw() {
        return isPhoneForgetPsw;
    }
}
