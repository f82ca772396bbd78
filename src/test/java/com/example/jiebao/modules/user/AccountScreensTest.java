/*
 * Exercises the login, register, forgot-password, result and licence screens and provides the
 * helpers other screen tests reuse. start builds an activity, type fills a field, alert reads the
 * latest alert's message and next checks the next started intent. Each form helper types every
 * field, taps the submit button and returns alert(), so a null result means no alert was the
 * latest dialog. A success is then followed with next(), and the result screen is built from the
 * intent it returns.
 */
package com.example.jiebao.modules.user;

import static com.example.jiebao.TestWorld.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.utils.SharedPreferencesUtil;
import com.example.jiebao.common.widgets.OnekeyEditTextView;
import com.example.jiebao.common.widgets.TextAlertDialog;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.gizwits.gizwifisdk.api.GizWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

/** The login, register, forgot-password, result and licence screens, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    static final String PHONE = "13800000001";

    /**
     * The English default makes locale-dependent choices such as the licence page start the same
     * in every test; the licence test switches to CHINA, and this method sets it back before the
     * next test.
     */
    @Before
    public void setUp() {
        TestWorld.reset();
        Locale.setDefault(Locale.ENGLISH);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so the returned screen
     * is resumed and its views are laid out.
     */
    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * The text goes to the OnekeyEditTextView wrapper, not to its inner EditText, so every id
     * passed here must be such a view or the cast throws ClassCastException.
     */
    public static void type(Activity a, int id, String text) {
        ((OnekeyEditTextView) a.findViewById(id)).setText(text);
    }

    /** The message of the latest alert, or null when the latest dialog is another one. */
    public static String alert() {
        // With no dialog shown at all, getLatestDialog gives null and the instanceof check yields
        // null too; the message read may come from an alert shown before the current tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof TextAlertDialog
                ? ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString() : null;
    }

    public static Intent next(Activity a, Class<?> screen) {
        // Started intents are taken in order, so each call consumes one; if nothing was started,
        // the null intent makes the loop throw and the test fails.
        Intent intent = shadowOf(a).getNextStartedActivity();
        while (intent.getComponent() == null) { // the login screen's permission request
            intent = shadowOf(a).getNextStartedActivity();
        }
        // The match is by class name, and the intent is returned so callers can read its extras or
        // build the started screen from it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static LoginActivity loginScreen() {
        // Storing isAgree first keeps the privacy dialog from appearing, and the agreement box is
        // ticked before any login is tried.
        SharedPreferencesUtil.keepShared("isAgree", true);
        LoginActivity a = start(LoginActivity.class);
        ((CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
        return a;
    }

    /** Types the account and password and taps log in; phone or email as the screen is set. */
    public static String login(LoginActivity a, String account, String password) {
        // The account always goes into the R.id.phone field; whether it is read as a phone number
        // or an email depends on the way chosen with tv_change_login_way.
        type(a, R.id.phone, account);
        type(a, R.id.passwords, password);
        click(a, R.id.btn_login);
        return alert();
    }

    @Test
    public void firstStartAsksForThePrivacyAgreementOnce() {
        // On a first start without isAgree the privacy dialog appears; OK stores the agreement and
        // keeps the screen open, and a second start shows no new dialog, so the latest dialog is
        // still the same object.
        Activity a = start(LoginActivity.class);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.dialog_btn_ok).performClick();
        assertTrue(SharedPreferencesUtil.queryBooleanValue("isAgree"));
        assertFalse(a.isFinishing());
        start(LoginActivity.class);
        assertSame(privacy, ShadowDialog.getLatestDialog());
    }

    @Test
    public void decliningThePrivacyAgreementCloses() {
        Activity a = start(LoginActivity.class);
        // Cancel finishes the screen and leaves isAgree unset, so queryBooleanValue reads false.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
        assertTrue(a.isFinishing());
        assertFalse(SharedPreferencesUtil.queryBooleanValue("isAgree"));
    }

    @Test
    public void loginByPhoneAndByEmail() {
        GizWorld.addAccount(PHONE, "secret12");
        // addAccount returns the new uid, which must match UserManager's after the email login.
        String uid = GizWorld.addAccount("fish@example.com", "water34");
        LoginActivity a = loginScreen();
        // loginScreen opens in email mode, so one click switches to phone; the wrong password is
        // refused with password_error before the correct one opens the main screen.
        click(a, R.id.tv_change_login_way);
        assertEquals(a.getString(R.string.password_error), login(a, PHONE, "wrong123"));
        login(a, PHONE, "secret12");
        next(a, MainActivity.class);
        assertTrue(a.isFinishing());

        a = loginScreen();
        // After that click the screen is back in email mode, so the email account can log in.
        assertTrue(a.isPhoneLogin()); // the stored phone account
        click(a, R.id.tv_change_login_way);
        login(a, "fish@example.com", "water34");
        next(a, MainActivity.class);
        assertEquals("fish@example.com", UserManager.getInstance().getAccount());
        assertEquals(uid, UserManager.getInstance().getUid());
    }

    @Test
    public void switchesBetweenPhoneAndEmailLogin() {
        LoginActivity a = loginScreen();
        TextView way = a.findViewById(R.id.tv_change_login_way);
        TextView account = ((OnekeyEditTextView) a.findViewById(R.id.phone)).getEtContent();
        // The toggle's label names the other way: in email mode it reads text_login_phone with the
        // email hint, and after a click it reads text_login_email with the username hint.
        assertEquals(a.getString(R.string.text_login_phone), way.getText().toString());
        assertEquals(a.getString(R.string.input_email), account.getHint().toString());
        click(a, R.id.tv_change_login_way);
        assertEquals(a.getString(R.string.text_login_email), way.getText().toString());
        assertEquals(a.getString(R.string.input_username), account.getHint().toString());
    }

    @Test
    public void loginInputRules() {
        LoginActivity a = loginScreen();
        // The empty account is refused first although the password is valid; "fish@" fails the
        // email format, "12345" the phone format, "abc" the password length rule, and "abc#123!"
        // has the right length but contains '#' and '!'.
        assertEquals(a.getString(R.string.text_account_or_password_can_not_null), login(a, "", "secret12"));
        assertEquals(a.getString(R.string.email_is_not_valid), login(a, "fish@", "secret12"));
        click(a, R.id.tv_change_login_way);
        assertEquals(a.getString(R.string.phone_is_not_valid), login(a, "12345", "secret12"));
        assertEquals(a.getString(R.string.text_input_password_rule), login(a, PHONE, "abc"));
        assertEquals(a.getString(R.string.text_password_can_not_with_special_symbol), login(a, PHONE, "abc#123!"));
    }

    /**
     * Fills account, code, password and repeat, then taps btn_enter; the code field is left "" for
     * the email way.
     */
    static String register(RegisterActivity a, String account, String code, String password, String again) {
        type(a, R.id.phone, account);
        type(a, R.id.captcha, code);
        type(a, R.id.passwords, password);
        type(a, R.id.re_passwords, again);
        click(a, R.id.btn_enter);
        return alert();
    }

    @Test
    public void registerByPhoneWithTheSmsCode() {
        RegisterActivity a = start(RegisterActivity.class);
        // Sending a code in phone mode starts a countdown: straight after the tap the button reads
        // 59 and is not clickable, and after 60 seconds of main-looper time it reads get_checkcode
        // again.
        click(a, R.id.tv_change_register_way);
        type(a, R.id.phone, PHONE);
        click(a, R.id.tv_send_captcha);
        TextView send = a.findViewById(R.id.tv_send_captcha);
        assertEquals(a.getString(R.string.text_after_resend, "59"), send.getText().toString());
        assertFalse(send.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(a.getString(R.string.get_checkcode), send.getText().toString());

        // "000000x" is refused with verification_code_error; the real code comes from
        // GizWorld.smsCode, and the result screen's enter button opens the main screen with an
        // access token stored.
        assertEquals(a.getString(R.string.verification_code_error), register(a, PHONE, "000000x", "secret12", "secret12"));
        register(a, PHONE, GizWorld.smsCode(PHONE), "secret12", "secret12");
        Activity result = Robolectric.buildActivity(ResultActivity.class, next(a, ResultActivity.class)).setup().get();
        assertEquals(a.getString(R.string.activity_register_succeed_content), ((TextView) result.findViewById(R.id.tv_content)).getText().toString());
        click(result, R.id.btn_enter);
        next(result, MainActivity.class);
        assertFalse(TextUtils.isEmpty(UserManager.getInstance().getAccessToken()));

        // A second registration of the same phone is refused with phone_is_register.
        a = start(RegisterActivity.class);
        click(a, R.id.tv_change_register_way);
        assertEquals(a.getString(R.string.phone_is_register), register(a, PHONE, "123456", "secret12", "secret12"));
    }

    @Test
    public void registerByEmail() {
        // The email way is the default and needs no code; registering the same email again is
        // refused with email_is_register.
        RegisterActivity a = start(RegisterActivity.class);
        register(a, "fish@example.com", "", "water34", "water34");
        next(a, ResultActivity.class);
        a = start(RegisterActivity.class);
        assertEquals(a.getString(R.string.email_is_register), register(a, "fish@example.com", "", "water34", "water34"));
    }

    @Test
    public void registerInputRules() {
        RegisterActivity a = start(RegisterActivity.class);
        // The checks come in this order: empty passwords, different passwords, email format, the
        // length rule shown with the password hint text, then special symbols.
        assertEquals(a.getString(R.string.text_account_or_password_can_not_null), register(a, "fish@example.com", "", "", ""));
        assertEquals(a.getString(R.string.text_twice_password_are_different), register(a, "fish@example.com", "", "water34", "water35"));
        assertEquals(a.getString(R.string.email_is_not_valid), register(a, "fish@", "", "water34", "water34"));
        assertEquals(a.getString(R.string.activity_login_password_hint), register(a, "fish@example.com", "", "abc", "abc"));
        assertEquals(a.getString(R.string.text_password_can_not_with_special_symbol), register(a, "fish@example.com", "", "abc#123!", "abc#123!"));
        assertTrue(a.findViewById(R.id.btn_enter).isClickable());
        click(a, R.id.tv_change_register_way);
        assertFalse(a.findViewById(R.id.btn_enter).isClickable()); // the phone way needs the code too
        assertEquals(a.getString(R.string.text_verification_code_can_not_null), register(a, PHONE, "", "water34", "water34"));
        assertEquals(a.getString(R.string.phone_is_not_valid), register(a, "12345", "123456", "water34", "water34"));
        // The phone field still holds "12345" from the previous call, so sending a code is refused
        // with phone_is_not_valid.
        click(a, R.id.tv_send_captcha);
        assertEquals(a.getString(R.string.phone_is_not_valid), alert());
    }

    /**
     * The same password goes into both password fields, so a mismatch is never tested here.
     */
    static String reset(ForgetPasswordsActivity a, String account, String code, String password) {
        type(a, R.id.phone, account);
        type(a, R.id.captcha, code);
        type(a, R.id.passwords, password);
        type(a, R.id.re_passwords, password);
        click(a, R.id.btn_next);
        return alert();
    }

    @Test
    public void forgotPasswordByPhoneThenLogIn() {
        GizWorld.addAccount(PHONE, "secret12");
        ForgetPasswordsActivity a = start(ForgetPasswordsActivity.class);
        // An unregistered number, 13800000009, is refused with phone_not_register; a code is then
        // sent for PHONE, and only GizWorld's code resets the password, after which the result
        // screen's enter button finishes it and a login with newpass1 succeeds.
        click(a, R.id.tv_change_forget_psw_way);
        assertEquals(a.getString(R.string.phone_not_register), reset(a, "13800000009", "123456", "newpass1"));
        type(a, R.id.phone, PHONE);
        click(a, R.id.tv_send_captcha);
        assertEquals(a.getString(R.string.verification_code_error), reset(a, PHONE, "000000x", "newpass1"));
        reset(a, PHONE, GizWorld.smsCode(PHONE), "newpass1");
        Activity result = Robolectric.buildActivity(ResultActivity.class, next(a, ResultActivity.class)).setup().get();
        assertEquals(a.getString(R.string.activity_reset_password_content), ((TextView) result.findViewById(R.id.tv_content)).getText().toString());
        click(result, R.id.btn_enter);
        assertTrue(result.isFinishing());

        LoginActivity login = loginScreen();
        click(login, R.id.tv_change_login_way);
        login(login, PHONE, "newpass1");
        next(login, MainActivity.class);
    }

    @Test
    public void forgotPasswordByEmail() {
        GizWorld.addAccount("fish@example.com", "water34");
        ForgetPasswordsActivity a = start(ForgetPasswordsActivity.class);
        // The email way, the default, needs no code or password: "fish@" is refused, and a valid
        // email goes straight to the result screen with text_forget_psw_for_email.
        assertEquals(a.getString(R.string.email_is_not_valid), reset(a, "fish@", "", ""));
        reset(a, "fish@example.com", "", "");
        Activity result = Robolectric.buildActivity(ResultActivity.class, next(a, ResultActivity.class)).setup().get();
        assertEquals(a.getString(R.string.text_forget_psw_for_email), ((TextView) result.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void forgotPasswordInputRules() {
        ForgetPasswordsActivity a = start(ForgetPasswordsActivity.class);
        type(a, R.id.phone, PHONE);
        // In email mode the phone field alone makes btn_next clickable.
        assertTrue(a.findViewById(R.id.btn_next).isClickable());
        click(a, R.id.tv_change_forget_psw_way);
        assertFalse(a.findViewById(R.id.btn_next).isClickable()); // the phone way needs the code and passwords too
        // In phone mode an empty password is refused before the code, then a missing code, the
        // length rule, symbols and the phone format are each refused in turn.
        assertEquals(a.getString(R.string.text_account_or_password_can_not_null), reset(a, PHONE, "123456", ""));
        assertEquals(a.getString(R.string.text_verification_code_can_not_null), reset(a, PHONE, "", "newpass1"));
        assertEquals(a.getString(R.string.activity_login_password_hint), reset(a, PHONE, "123456", "abc"));
        assertEquals(a.getString(R.string.text_password_can_not_with_special_symbol), reset(a, PHONE, "123456", "abc#123!"));
        assertEquals(a.getString(R.string.phone_is_not_valid), reset(a, "12345", "123456", "newpass1"));
        type(a, R.id.phone, "");
        // With the phone field empty, sending a code gives no_empty_phone rather than the
        // invalid-phone message.
        click(a, R.id.tv_send_captcha);
        assertEquals(a.getString(R.string.no_empty_phone), alert());
    }

    @Test
    public void fileCopyMakesTheMissingParentsOfItsFolder() throws IOException {
        // The target folder lies two levels under a new temp directory and none of it exists yet,
        // so copy must create it; a non-empty about_us.html shows the asset was written there.
        File folder = new File(Files.createTempDirectory("jiebao").toFile(), "GizWifiSDK/productFile");
        LoginActivity.copy(RuntimeEnvironment.getApplication(), "about_us.html", folder.getPath(), "about_us.html");
        assertTrue(new File(folder, "about_us.html").length() > 0);
    }

    @Test
    public void licenceAndPrivacyPagesFollowTheLocale() throws IOException {
        LoginActivity a = loginScreen();
        // The locale is read when the link is tapped: English loads license_en.html, and after
        // switching the default to CHINA the privacy link loads privacy_zh.html, each checked
        // against the asset's own text.
        click(a, R.id.tv_software_licenst);
        Activity page = Robolectric.buildActivity(WebViewActivity.class, next(a, WebViewActivity.class)).setup().get();
        assertEquals("file:///android_asset/license_en.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(loadedPage(page).contains("Software licence"));
        Locale.setDefault(Locale.CHINA);
        click(a, R.id.tv_privacy_protocol);
        page = Robolectric.buildActivity(WebViewActivity.class, next(a, WebViewActivity.class)).setup().get();
        assertEquals("file:///android_asset/privacy_zh.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(loadedPage(page).contains("隐私政策"));
    }

    /** The page the WebView loaded, opened through the app's AssetManager (its address after file:///android_asset/). */
    private static String loadedPage(Activity page) throws IOException {
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        try (InputStream in = page.getAssets().open(url.substring("file:///android_asset/".length()))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
