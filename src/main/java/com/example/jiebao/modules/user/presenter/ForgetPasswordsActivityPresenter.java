/*
 * Drives the password-reset screen for phone or email accounts. onClickSendCaptcha checks the
 * phone number and asks the Gizwits SDK for an SMS code. onClickSubmit checks the form and calls
 * resetPassword. The SDK outcomes are handled when EventBus delivers them on the main thread to
 * onSendCaptchaResult and onForgetPassword, which dismiss the loading indicator shown before each
 * request. A 60-second CountDownTimer, shared with those handlers, relabels the captcha button
 * each second and sets isSendCaptcha. The constructor registers with the default EventBus, so
 * onDestory must be called when the screen goes away.
 */
package com.example.jiebao.modules.user.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.event.ChangeUserPassword;
import com.example.jiebao.common.event.ForgetPasswordEvent;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.Validations;
import com.example.jiebao.modules.user.ForgetPasswordsActivity;
import com.example.jiebao.modules.user.ResultActivity;
import com.example.jiebao.modules.user.contract.ForgetPasswordsActivityContract;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPasswordsActivityPresenter extends BaseActivityPresenter<ForgetPasswordsActivity> implements ForgetPasswordsActivityContract.Presenter {


    /**
     * Countdown length in milliseconds: 1000 * 60 = 60000, one tick per second for 60 seconds.
     */
    private static final int COUNT_DOWN_TIME = 1000 * 60;
    /**
     * Becomes true on the first countdown tick and is set back to false only in onFinish; callers
     * read it through getIsSendCaptcha.
     */
    private boolean isSendCaptcha = false;
    /**
     * Created once with the presenter and reused: start() runs it after each successful SMS
     * request, and cancel() stops it after a failed request, a successful reset or stopTimer.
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
     * From here on, every EventBus post of ForgetPasswordEvent or ChangeUserPassword reaches this
     * instance until onDestory unregisters it.
     */
    public ForgetPasswordsActivityPresenter(ForgetPasswordsActivity view) {
        super(view);
        EventBus.getDefault().register(this);

    }

    /**
     * Pairs with the register call in the constructor; the default bus keeps a reference to this
     * presenter and keeps delivering events to it until unregister runs.
     */
    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }

    public boolean getIsSendCaptcha() {
        return isSendCaptcha;
    }

    /**
     * Validation stops at the first failing rule, showing one dialog and returning, so each tap
     * reports only one problem. Phone mode checks, in order, that account and new password are
     * non-empty, that the code is non-empty, that both password entries are equal, that the length
     * is at least 6, and then Validations.matchesPassword. Email mode skips all of these. For
     * example, matching entries "abc12" fail the length check with 5 characters.
     */
    @Override
    public void onClickSubmit() {
        String phone = getView().getPhone();

        if (getView().isPhoneForgetPsw()) {

            if (TextUtils.isEmpty(getView().getPhone())
                    || TextUtils.isEmpty(getView().getPasswords())) {
                getView().showAlertDialog(getView().getString(R.string.text_account_or_password_can_not_null));
                return;
            }

            if (TextUtils.isEmpty(getView().getCheckCode())) {
                getView().showAlertDialog( getView().getString(R.string.text_verification_code_can_not_null));
                return;
            }


            if (!getView().getPasswords().equals(getView().getRePasswords())) {
                getView().showAlertDialog(getView().getString( R.string.text_twice_password_are_different));
                return;
            }

            if (getView().getPasswords().length() < 6) {
                getView().showAlertDialog(getView().getString(R.string.activity_login_password_hint));
                return;
            }

            if (!Validations.matchesPassword(getView().getPasswords())) {
                getView().showAlertDialog(getView().getString( R.string.text_password_can_not_with_special_symbol));
                return;
            }
        }

        // The account format is checked after the password rules, against the phone pattern or the
        // email pattern depending on the selected mode.
        if (getView().isPhoneForgetPsw()) {
            if (!Validations.matchesPhoneNumber(phone)) {
                getView().showAlertDialog( getView().getString(R.string.phone_is_not_valid));
                return;
            }
        } else {
            if (!Validations.checkEmail(phone)) {
                getView().showAlertDialog( getView().getString(R.string.email_is_not_valid));
                return;
            }
        }

        // The indicator stays up until onForgetPassword receives the SDK's answer; any failed
        // check above returns before it is shown.
        showLoading();

       // The two branches differ only in account type; in email mode the phone-field text is
       // passed as the email address.
       if (getView().isPhoneForgetPsw()) {
           GizWifiSDK.sharedInstance().resetPassword(getView().getPhone(), getView().getCheckCode(), getView().getPasswords(), GizUserAccountType.GizUserPhone);
       } else {
           GizWifiSDK.sharedInstance().resetPassword(getView().getPhone(), getView().getCheckCode(), getView().getPasswords(), GizUserAccountType.GizUserEmail);
       }
    }

    /**
     * Always treated as a phone flow: it checks only that the field is non-empty and matches the
     * phone pattern before asking the SDK, whose outcome is handled in onSendCaptchaResult.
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
     * ThreadMode.MAIN delivers the event on the Android main thread, so the button and dialog can
     * be updated directly. On success the countdown starts, and its first tick replaces the plain
     * label set here. On failure the error enum's text is shown and the timer is cancelled.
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
     * On success the countdown is cancelled and the screen finishes. The result screen is then
     * chosen by reset mode; isPhoneForgetPsw can still be read after finish(), which in Android
     * only schedules the activity to close. On failure the listed result codes are replaced with
     * localized messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForgetPassword(ChangeUserPassword password) {
        dismissLoading();

        if (password.getCode() == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            dismissLoading();
            countDownTimer.cancel();

            getView().finish();

            if (getView().isPhoneForgetPsw()) {
                ResultActivity.openResetPasswordSucced(getContext());
            }else {
                ResultActivity.openResetPasswordEmailSucced(getContext());
            }

        } else {
            dismissLoading();
            // Default message is the error enum's own text, kept when none of the codes below
            // match.
            String errorTip  = password.getCode().toString();
            if (password.getCode().getResult() == 9005) {
                errorTip = getString(R.string.phone_not_register);
            } else if (password.getCode().getResult() == 8046){
                errorTip = getString(R.string.check_network);
            }else if (password.getCode().getResult() == 8041) {
                errorTip = getString(R.string.check_network);
            } else if (password.getCode().getResult() == 9010){
                errorTip = getString(R.string.verification_code_error);
            }

            getView().showAlertDialog(errorTip);
        }
    }


    /**
     * Used after a failed SMS request so the button returns to its idle label at once instead of
     * waiting for the countdown.
     */
    private void restCaptchaBtn() {
        countDownTimer.cancel();
        getView().setCaptchaBtn(getView().getString(R.string.get_checkcode));
    }


    /**
     * Cancelling leaves isSendCaptcha and the button label as they are, since CountDownTimer does
     * not call onFinish after cancel().
     */
    public void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
