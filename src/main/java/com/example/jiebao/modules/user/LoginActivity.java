/*
 * Drives the login screen. It keeps the login button's enabled state in step with whether the
 * account field, password field and agreement checkbox are filled in, prefills saved credentials
 * on resume, and hands login, registration and forgotten-password actions to its presenter. Before
 * the device SDK is started on API levels above Lollipop, it checks storage and location
 * permissions and copies a fixed set of bundled JSON product files from assets to external
 * storage. That happens at once if both permissions are already granted, or after the permission
 * result arrives. A privacy dialog keeps appearing until acceptance is stored in shared
 * preferences, and taps from the bound views all arrive in one click method.
 */
package com.example.jiebao.modules.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.utils.CacheActivity;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.common.utils.SharedPreferencesUtil;
import com.example.jiebao.common.utils.StatusBarCompat;
import com.example.jiebao.common.utils.Validations;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.OnekeyEditTextView;
import com.example.jiebao.common.widgets.TextAlertDialog;
import com.example.jiebao.modules.device.ap.activity.ApControlSelectProductActivity;
import com.example.jiebao.modules.user.contract.LoginActivityContract;
import com.example.jiebao.modules.user.presenter.LoginActivityPresenter;
import com.gizwits.gizwifisdk.api.GizDeviceSharing;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizDeviceSharingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

/**
 * 登录界面
 *
 */
public class LoginActivity extends AbsBaseActivity<LoginActivityPresenter> implements LoginActivityContract.View {
    /**
     * Whether the account field is empty; starts true so the button stays off until the field
     * reports text, and is combined with isPasswordEmpty and the agreement box to decide the
     * button state.
     */
    private boolean isPhoneEmpty = true;
    private boolean isPasswordEmpty = true;
    /**
     * True when the account field expects a phone number, false for email; flipped by
     * changeLoginWay and set by onResume from the saved account.
     */
    private boolean isPhoneLogin = false;
    /**
     * These view fields are assigned by LoginActivity_ViewBinding from the layout and set back to
     * null by its unbind, so they are only usable between binding and unbinding.
     */
    OnekeyEditTextView eTextVPhone;
    OnekeyEditTextView eTextVPasswords;
    TextView tvRegister;
    Button btnLogin;
    TextView tvForgetPasswords;
    TextView tvSoftwareLicenst;
    TextView tvPrivacyProtocol;
    TextView tvChangeLoginWay;
    ImageView ivUsernameIcon;
    CheckBox cbAgreement;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored there.
     */
    private int REQUEST_PERMISSION_CODE = 0;

    /**
     * Opens the login screen and then finishes the caller; context must be a FragmentActivity or
     * the cast throws ClassCastException.
     */
    public static void openFinishSource(Context context) {
        IntentUtil.startActivity(context, LoginActivity.class);
        ((FragmentActivity) context).supportFinishAfterTransition();
    }

    /**
     * Opens the login screen and leaves the calling screen running.
     */
    public static void open(Context context) {
        IntentUtil.startActivity(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.appOverlayStatusBar(LoginActivity.this, true, true);
        // Initial button state depends only on both fields already holding text; the empty flags
        // are cleared only in that case, so a single filled field still counts as empty.
        if (TextUtils.isEmpty(eTextVPhone.getEtContent().getText().toString()) || TextUtils.isEmpty(eTextVPasswords.getEtContent().getText().toString())) {
            setLoginBtnEnabled(false);
        } else {
            setLoginBtnEnabled(true);
            isPasswordEmpty = false;
            isPhoneEmpty = false;
        }
        // Each text change re-evaluates the button: it is enabled only when both fields are
        // non-empty and the agreement box is checked. For example, typing into an empty phone
        // field while a password is present and the box is ticked enables it.
        eTextVPhone.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                isPhoneEmpty = isEmpty;
                if (!isPhoneEmpty && !isPasswordEmpty && cbAgreement.isChecked()) {
                    setLoginBtnEnabled(true);
                } else {
                    setLoginBtnEnabled(false);
                }
            }

            @Override
            public void onClearKeywords() {
            }
        });
        eTextVPasswords.setIsShow(false);
        // Same rule as the phone listener, so the button ends in the same state whichever field
        // changed last.
        eTextVPasswords.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                isPasswordEmpty = isEmpty;
                if (!isPhoneEmpty && !isPasswordEmpty && cbAgreement.isChecked()) {
                    setLoginBtnEnabled(true);
                } else {
                    setLoginBtnEnabled(false);
                }
            }

            @Override
            public void onClearKeywords() {
            }
        });
        // Unchecking always disables the button; checking re-enables it only if both fields hold
        // text.
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!isPhoneEmpty && !isPasswordEmpty) {
                        setLoginBtnEnabled(true);
                    } else {
                        setLoginBtnEnabled(false);
                    }
                } else {
                    setLoginBtnEnabled(false);
                }
            }
        });

        // Registers a sharing listener whose accept callback only passes through to the SDK's
        // default handling.
        GizDeviceSharing.setListener(new GizDeviceSharingListener() {
            @Override
            public void didAcceptDeviceSharing(GizWifiErrorCode result, int sharingID) {
                super.didAcceptDeviceSharing(result, sharingID);
            }
        });

        // Above Lollipop, the product files are copied and the SDK started only once permissions
        // are confirmed; on older levels the SDK starts directly and no files are copied.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Check storage and location permissions
            int storagePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int locationPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

            // If either storage write or fine location is missing, all three permissions in
            // PERMISSIONS_STORAGE are requested and the copying waits for
            // onRequestPermissionsResult.
            if (storagePermission != PackageManager.PERMISSION_GRANTED || locationPermission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS_STORAGE,
                        REQUEST_PERMISSION_CODE
                );
            } else {
                // Copies each bundled product file into the SDK's product-file folder under the
                // same name; copy skips files that already exist, so later launches leave them as
                // they are.
                copy(this, "0cdca0490a1747f1b90aff0e1ae5293a.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "0cdca0490a1747f1b90aff0e1ae5293a.json");
                copy(this, "02a69eb3b44b4a60a2187cbdce76a04e.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "02a69eb3b44b4a60a2187cbdce76a04e.json");
                copy(this, "db6a58856402414283ec174642629eea.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "db6a58856402414283ec174642629eea.json");
                copy(this, "02039876751049deb404d1d89221ec4b.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "02039876751049deb404d1d89221ec4b.json");
                copy(this, "cf4aaef856b84f6ea9cea29030eff19b.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "cf4aaef856b84f6ea9cea29030eff19b.json");
                copy(this, "f0d844ab0d4947ac9527a286160bc705.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "f0d844ab0d4947ac9527a286160bc705.json");
                copy(this, "5b3c136fd4b74f3fb2a366a254c76c9a.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "5b3c136fd4b74f3fb2a366a254c76c9a.json");
                copy(this, "778ea24746c14a8886eee24ec7922412.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "778ea24746c14a8886eee24ec7922412.json");
                copy(this, "1d8c63eaccac4205b92c84d77d5a08fb.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "1d8c63eaccac4205b92c84d77d5a08fb.json");
                copy(this, "83139ec4bc7a406495a8a52aa6d3e75d.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "83139ec4bc7a406495a8a52aa6d3e75d.json");
                copy(this, "25c5b146791f465bbefdbfd312b9e8ea.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "25c5b146791f465bbefdbfd312b9e8ea.json");
                copy(this, "031f8753d7ad47a4bf46d89b17f40282.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "031f8753d7ad47a4bf46d89b17f40282.json");
                // initSdk runs only after all twelve copy calls have returned on this thread.
                JieBaoApp.getInstance().initSdk();
            }
        } else {
            JieBaoApp.getInstance().initSdk();
        }

        // 隐私政策
        if (!SharedPreferencesUtil.queryBooleanValue("isAgree")) {
            // While isAgree is not stored as true, the privacy dialog is shown on each creation;
            // declining finishes the screen, and agreeing stores the flag so the dialog no longer
            // appears.
            AppDialog.privacy(LoginActivity.this, getString(R.string.text_privacy_protocol), getString(R.string.text_privacy_protocol_tips), getString(R.string.text_not_agress), getString(R.string.text_agree), v -> finish(), v -> SharedPreferencesUtil.keepShared("isAgree", true)).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Notifies the presenter after the activity's own teardown.
        presenter.onDestory();
    }

    /**
     * 权限处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For this request code, runs the same twelve copies followed by the SDK start as onCreate
        // does.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            copy(this, "0cdca0490a1747f1b90aff0e1ae5293a.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "0cdca0490a1747f1b90aff0e1ae5293a.json");
            copy(this, "02a69eb3b44b4a60a2187cbdce76a04e.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "02a69eb3b44b4a60a2187cbdce76a04e.json");
            copy(this, "db6a58856402414283ec174642629eea.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "db6a58856402414283ec174642629eea.json");
            copy(this, "02039876751049deb404d1d89221ec4b.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "02039876751049deb404d1d89221ec4b.json");
            copy(this, "cf4aaef856b84f6ea9cea29030eff19b.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "cf4aaef856b84f6ea9cea29030eff19b.json");
            copy(this, "f0d844ab0d4947ac9527a286160bc705.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "f0d844ab0d4947ac9527a286160bc705.json");
            copy(this, "5b3c136fd4b74f3fb2a366a254c76c9a.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "5b3c136fd4b74f3fb2a366a254c76c9a.json");
            copy(this, "778ea24746c14a8886eee24ec7922412.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "778ea24746c14a8886eee24ec7922412.json");
            copy(this, "1d8c63eaccac4205b92c84d77d5a08fb.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "1d8c63eaccac4205b92c84d77d5a08fb.json");
            copy(this, "83139ec4bc7a406495a8a52aa6d3e75d.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "83139ec4bc7a406495a8a52aa6d3e75d.json");
            copy(this, "25c5b146791f465bbefdbfd312b9e8ea.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "25c5b146791f465bbefdbfd312b9e8ea.json");
            copy(this, "031f8753d7ad47a4bf46d89b17f40282.json", "/storage/emulated/0/GizWifiSDK/com.jebao.android/productFile/api.gizwits.com", "031f8753d7ad47a4bf46d89b17f40282.json");
            JieBaoApp.getInstance().initSdk();
        }
    }

    /**
     * Permissions requested before the product files are copied
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Copies the asset ASSETS_NAME to savePath/saveName, creating savePath first. An existing
     * target file is left untouched, and any failure, such as a missing asset or unwritable
     * folder, is only printed, so callers never receive an exception. Bytes move through a
     * 7168-byte buffer until read returns no more data.
     */
    public static void copy(Context context, String ASSETS_NAME, String savePath, String saveName) {

        String filename = savePath + "/" + saveName;
        File dir = new File(savePath);
        // mkdirs also creates the missing parents of savePath.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // Because of this existence check, an updated asset with the same name never replaces
            // a file copied earlier.
            if (!(new File(filename)).exists()) {
                InputStream is = context.getResources().getAssets().open(ASSETS_NAME);
                FileOutputStream fos = new FileOutputStream(filename);
                byte[] buffer = new byte[7168];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected LoginActivityPresenter createPresenter() {
        // The presenter is built with this activity as its view.
        return new LoginActivityPresenter(this);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public String getPhone() {
        // Returns the raw account text, phone or email depending on the mode, without trimming.
        return eTextVPhone.getEtContent().getText().toString();
    }

    @Override
    public String getPasswords() {
        return eTextVPasswords.getEtContent().getText().toString();
    }

    @Override
    public void showAlertDialog(String content) {
        // Shows content in a text dialog that closes itself after a delay.
        TextAlertDialog.show(this, content).delayed2000Dismiss();
    }

    @Override
    public void setPhone(String phone) {
        eTextVPhone.setText(phone);
    }

    @Override
    public void setPasswords(String passwords) {
        eTextVPasswords.setText(passwords);
    }

    @Override
    public void setLoginBtnEnabled(boolean enabled) {
        // The background is reset on every call, and the state shows only through clickability and
        // alpha: 1 when enabled, 0.5 when disabled.
        btnLogin.setBackgroundResource(R.mipmap.btn_login);
        btnLogin.setClickable(enabled);
        btnLogin.setAlpha(enabled ? 1 : 0.5f);
    }

    /**
     * Single handler wired to each clickable view by the binding class; dispatches on the view id.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Login is forwarded only with the agreement box checked, a second guard beside
                // the button state.
                if (cbAgreement.isChecked()) {
                    presenter.onClickLogin();
                }
                break;
            case R.id.tv_forget_passwords:
                presenter.onForgetPasswords();
                break;
            case R.id.tv_register:
                // Registration first needs agreement in this dialog; declining does nothing. On
                // agreeing, the activity is added to CacheActivity only if absent, and onResume
                // removes it again later.
                AppDialog.doubleTextDoubleButton(this, getString(R.string.text_privacy_protocol), getString(R.string.text_privacy_protocol_tips), getString(R.string.text_not_agress), getString(R.string.text_agree), v -> {
                },v -> {
                    if (!CacheActivity.activityList.contains(this)) {
                        CacheActivity.addActivity(this);
                    }
                    presenter.onClickRegister();
                }).show();

                break;
            case R.id.tv_skip_login:
                // Skipping login opens the product selection screen and leaves this screen on the
                // back stack.
                startActivity(new Intent(this, ApControlSelectProductActivity.class));
                break;
            case R.id.tv_software_licenst:
                // Any default language whose code contains "zh" gets the Chinese license page;
                // every other language gets the English one.
                if (Locale.getDefault().getLanguage().contains("zh")) {
                    WebViewActivity.open(LoginActivity.this, getString(R.string.text_software), "license_zh.html");
                } else {
                    WebViewActivity.open(LoginActivity.this, getString(R.string.text_software), "license_en.html");

                }
                break;
            case R.id.tv_privacy_protocol:
                // Same language rule as the license link, applied to the privacy page.
                if (Locale.getDefault().getLanguage().contains("zh")) {
                    WebViewActivity.open(LoginActivity.this, getString(R.string.text_privacy), "privacy_zh.html");
                } else {
                    WebViewActivity.open(LoginActivity.this, getString(R.string.text_privacy), "privacy_en.html");

                }
                break;
            case R.id.tv_change_login_way:
                changeLoginWay();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removes every occurrence of this activity from CacheActivity; the i-- keeps the index on
        // the element that shifted into the removed slot, so adjacent duplicates are also removed.
        for (int i = 0; i < CacheActivity.activityList.size(); i++) {
            if (CacheActivity.activityList.get(i) == this) {
                CacheActivity.activityList.remove(i);
                i--;
            }
        }
        // Prefills the saved account and picks the mode from it: a value passing the phone-number
        // check selects phone mode, anything else selects email mode.
        if (!TextUtils.isEmpty(UserManager.getInstance().getAccount())) {
            setPhone(UserManager.getInstance().getAccount());
            if (Validations.matchesPhoneNumber(getPhone())) {
                setIsPhoneLoginWay(true);
            } else {
                setIsPhoneLoginWay(false);
            }
        } else {
            // With no saved account the flag is forced to true so the button below stays off.
            isPhoneEmpty = true;
            setIsPhoneLoginWay(false);
        }
        // A saved password is put into the field; otherwise its flag is forced to true.
        if (!TextUtils.isEmpty(UserManager.getInstance().getPassword())) {
            setPasswords(UserManager.getInstance().getPassword());
        } else {
            isPasswordEmpty = true;
        }

        // The state here depends only on the two flags, not on the agreement box.
        if (!isPhoneEmpty && (!isPasswordEmpty)) {
            setLoginBtnEnabled(true);
        } else {
            setLoginBtnEnabled(false);
        }
    }

    /**
     * 初始化登录类型UI
     */
    public void initLoginWayUI() {
        // Phone mode shows the username hint and phone icon, with the switch link offering email;
        // email mode shows the email hint and mail icon, with the link offering phone.
        if (isPhoneLogin) {
            tvChangeLoginWay.setText(getString(R.string.text_login_email));
            eTextVPhone.setHint(getString(R.string.input_username));
            ivUsernameIcon.setImageResource(R.mipmap.phone);
        } else {
            tvChangeLoginWay.setText(getString(R.string.text_login_phone));
            eTextVPhone.setHint(getString(R.string.input_email));
            ivUsernameIcon.setImageResource(R.mipmap.mail_ic);
        }
    }

    /**
     * 切换登录类型
     */
    public void changeLoginWay() {
        // Toggles between phone and email mode and redraws the hint, icon and link text to match.
        this.isPhoneLogin = !isPhoneLogin;
        initLoginWayUI();

    }

    /**
     * Sets the mode explicitly and redraws, unlike changeLoginWay which toggles it.
     */
    public void setIsPhoneLoginWay(boolean phoneLogin) {
        this.isPhoneLogin = phoneLogin;
        initLoginWayUI();
    }

    public boolean isPhoneLogin() {
        return isPhoneLogin;
    }
}
