/*
 * Drives the registration screen for phone or email accounts. onClickSendCaptcha asks the Gizwits
 * SDK for an SMS code, and onClickRegister validates the form and calls registerUser. Outcomes
 * arrive through EventBus on the main thread at onSendCaptchaResult and onRegister, which dismiss
 * the loading indicator shown before each request. A 60-second CountDownTimer relabels the captcha
 * button each second and sets isSendCaptcha. When registration fails with code 9018, a per-account
 * flag is written to SharedPreferences, and it blocks later attempts for that account before any
 * SDK call.
 */
package com.example.jiebao.modules.user.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.event.ForgetPasswordEvent;
import com.example.jiebao.common.event.RegisterUserEvent;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.SharedPreferencesUtil;
import com.example.jiebao.common.utils.Validations;
import com.example.jiebao.modules.user.RegisterActivity;
import com.example.jiebao.modules.user.ResultActivity;
import com.example.jiebao.modules.user.contract.RegisterActivityContract;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivityPresenter extends BaseActivityPresenter<RegisterActivity> implements RegisterActivityContract.Presenter {

    /**
     * 1000 * 60 = 60000 ms, giving one tick per second for 60 seconds.
     */
    private static final int COUNT_DOWN_TIME = 1000 * 60;
    private boolean isSendCaptcha = false;
    /**
     * One timer per presenter, restarted after each successful SMS request and cancelled after a
     * failed request, a successful registration or stopTimer.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(COUNT_DOWN_TIME, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isSendCaptcha = true;
            // Integer division truncates, so a millisUntilFinished of 59400 is shown as "59".
            String second = "" + (millisUntilFinished / 1000);
            getView().setCaptchaBtn(getView().getString(R.string.text_after_resend, second));
        }

        @Override
        public void onFinish() {
            isSendCaptcha = false;
            getView().setCaptchaBtn(getView().getString(R.string.get_checkcode));
        }
    };

    /**
     * Registration makes every posted ForgetPasswordEvent and RegisterUserEvent reach this
     * instance until onDestory unregisters it.
     */
    public RegisterActivityPresenter(RegisterActivity view) {
        super(view);
        EventBus.getDefault().register(this);
    }

    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }

    public boolean getIsSendCaptcha() {
        return isSendCaptcha;
    }

    /**
     * Stops at the first failing rule with one dialog. The order is: account and password
     * non-empty, code non-empty (phone mode only), both password entries equal, account format for
     * the mode, length at least 6, Validations.matchesPassword, then the stored already-registered
     * flag. Unlike the password-reset screen, the password rules apply in email mode too.
     */
    @Override
    public void onClickRegister() {

        String phone = getView().getPhone();

        if (TextUtils.isEmpty(getView().getPhone())
                || TextUtils.isEmpty(getView().getPasswords())) {
            getView().showAlertDialog(getView().getString(R.string.text_account_or_password_can_not_null));
            return;
        }


        if (getView().isPhoneRegister()) {
            if (TextUtils.isEmpty(getView().getCheckCode())) {
                getView().showAlertDialog( getView().getString(R.string.text_verification_code_can_not_null));
                return;
            }
        }

        if (!getView().getPasswords().equals(getView().getRePasswords())) {
            getView().showAlertDialog(getView().getString( R.string.text_twice_password_are_different));
            return;
        }

        if (getView().isPhoneRegister()) {
            if (!Validations.matchesPhoneNumber(phone)) {
                getView().showAlertDialog(getView().getString( R.string.phone_is_not_valid));
                return;
            }
        } else {
            if (!Validations.checkEmail(phone)){
                getView().showAlertDialog( getView().getString(R.string.email_is_not_valid));
                return;
            }
        }

        if (getView().getPasswords().length() < 6) {
            getView().showAlertDialog(getView().getString( R.string.activity_login_password_hint));
            return;
        }

        if (!Validations.matchesPassword(getView().getPasswords())) {
            getView().showAlertDialog( getView().getString(R.string.text_password_can_not_with_special_symbol));
            return;
        }


        // Account already known to be registered from an earlier attempt
        if (SharedPreferencesUtil.queryBooleanValue(getView().getPhone() + "_" + "isRegister")) {
            // The key joins the account text and "_isRegister", so account "abc" gives
            // "abc_isRegister". onRegister writes the same key for code 9018, so the SDK is not
            // asked again. Nothing in this class clears the flag.
            getView().showAlertDialog(getString(R.string.phone_is_register));
            return;
        }


        showLoading();

        // Email registration still passes the check-code field, which that mode does not require
        // to be filled in.
        if (getView().isPhoneRegister()) {
            GizWifiSDK.sharedInstance().registerUser(getView().getPhone(), getView().getPasswords(), getView().getCheckCode(), GizUserAccountType.GizUserPhone);
        } else {
            GizWifiSDK.sharedInstance().registerUser(getView().getPhone(), getView().getPasswords(), getView().getCheckCode(), GizUserAccountType.GizUserEmail);
        }
    }

    /**
     * Phone-only: checks that the field is non-empty and matches the phone pattern before asking
     * the SDK for an SMS code.
     */
    @Override
    public void onClickSendCaptcha() {

        String phone = getView().getPhone();
        if (TextUtils.isEmpty(phone)) {
            getView().showAlertDialog( getView().getString(R.string.no_empty_phone));
            return;
        }

        if (!Validations.matchesPhoneNumber(phone)) {
            getView().showAlertDialog(getView().getString( R.string.phone_is_not_valid));
            return;
        }

        showLoading();

        GizWifiSDK.sharedInstance().requestSendPhoneSMSCode("YOUR_APP_SECRET", getView().getPhone());

    }

    @Override
    public void requestVerifyImg() {


    }

    /**
     * Takes ForgetPasswordEvent, the same event type the password-reset presenter subscribes to,
     * so any registered presenter of either kind reacts to each post. On failure the enum's text
     * is shown and the timer is cancelled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendCaptchaResult(ForgetPasswordEvent forgetPasswordEvent) {
        dismissLoading();
        if (forgetPasswordEvent.getResult() == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            LogUtil.d("======>获取验证码成功" + forgetPasswordEvent.getResult());
            countDownTimer.start();
            getView().setCaptchaBtn(getView().getString(R.string.get_checkcode));

        } else {
            LogUtil.d("======>获取验证码失败" + forgetPasswordEvent.getResult());

            getView().showAlertDialog(forgetPasswordEvent.getResult().toString());
            restCaptchaBtn();
        }
    }

    /**
     * On success the countdown stops, the entered account and password are stored in UserManager,
     * and the registration result screen opens. On failure the listed codes map to localized
     * messages; otherwise the enum's text is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegister(RegisterUserEvent registerUserEvent) {
        dismissLoading();

        if (registerUserEvent.getResult() == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            dismissLoading();
            countDownTimer.cancel();
            UserManager.getInstance().setAccount(getView().getPhone());
            UserManager.getInstance().setPassword(getView().getPasswords());
            getView().finish();
            ResultActivity.openRegisterSucceed(getContext());
        } else {
            dismissLoading();

            String errorTip = registerUserEvent.getResult().toString();

            if (registerUserEvent.getResult().getResult() == 9020) {
                errorTip = getString(R.string.password_error);
            }else if (registerUserEvent.getResult().getResult() == 8046){
                errorTip = getString(R.string.check_network);
            } else if (registerUserEvent.getResult().getResult() == 8041) {
                errorTip = getString(R.string.check_network);
            } else if (registerUserEvent.getResult().getResult() == 9010){
                errorTip = getString(R.string.verification_code_error);
            } else if (registerUserEvent.getResult().getResult() == 9018){
                errorTip = getString(R.string.phone_is_register);
                // Records that this account already exists so onClickRegister can refuse it
                // locally next time; the key format matches the lookup there.
                SharedPreferencesUtil.keepShared(getView().getPhone() + "_" + "isRegister", true);
            } else if (registerUserEvent.getResult().getResult() == 9022) {
                errorTip = getString(R.string.email_is_register);
            }

            getView().showAlertDialog(errorTip);
        }
    }


    /**
     * Puts the button back to its idle label at once after a failed SMS request instead of waiting
     * for the countdown.
     */
    private void restCaptchaBtn() {
        countDownTimer.cancel();
        getView().setCaptchaBtn(getView().getString(R.string.get_checkcode));
    }


    /**
     * Cancel does not trigger onFinish, so isSendCaptcha and the label stay as they were.
     */
    public void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
