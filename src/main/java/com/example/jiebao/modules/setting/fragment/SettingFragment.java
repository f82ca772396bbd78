/*
 * Shows the stored account and the installed version name when its view is created. One click
 * handler then logs out, opens the other settings screens or a help page, or toasts the version.
 * getVersion is shared by the version label and the toast. Logout clears the stored password, uid
 * and access token before it opens the login screen.
 */
package com.example.jiebao.modules.setting.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.fragment.AbsBaseFragment;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.modules.device.add.activity.SmartApHelpActivity;
import com.example.jiebao.modules.device.ap.activity.ApControlSelectProductActivity;
import com.example.jiebao.modules.device.share.activity.DeviceShareActivity;
import com.example.jiebao.modules.setting.activity.FaultListActivity;
import com.example.jiebao.modules.setting.activity.MoreSettingActivity;
import com.example.jiebao.modules.setting.contract.SettingFragmentContract;
import com.example.jiebao.modules.setting.presenter.SettingFragmentPresenter;
import com.example.jiebao.modules.user.LoginActivity;
import com.example.jiebao.modules.user.WebViewActivity;

/**
 * The settings tab: the account, the app version and the actions bound in
 * SettingFragment_ViewBinding.
 */
public class SettingFragment extends AbsBaseFragment<SettingFragmentPresenter> implements SettingFragmentContract.View {

    /**
     * onViewCreated reads tvUsername and tvVersion, so both must already be assigned to views by
     * the time it runs.
     */
    Button btn_logout;
    TextView tvUsername;
    TextView tvVersion;

    @Override
    protected SettingFragmentPresenter createPresenter() {
        return new SettingFragmentPresenter(this);
    }

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows whatever account UserManager holds at the time the view is created.
        tvUsername.setText(UserManager.getInstance().getAccount());
        tvVersion.setText(getVersion());
    }

    private String getVersion() {
        try {
            // The version comes from this app's own package info.
            return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package shows an empty version rather than failing.
            return "";
        }
    }

    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout:
                // The three credentials are overwritten with empty strings before the login screen
                // opens.
                UserManager.getInstance().setPassword("");
                UserManager.getInstance().setUid("");
                UserManager.getInstance().setAccessToken("");
                LoginActivity.openFinishSource(getActivity());
                break;
            case R.id.tv_share_list:
                startActivity(new Intent(getContext(), DeviceShareActivity.class));
                break;
            case R.id.tv_fault_list:
                startActivity(new Intent(getContext(), FaultListActivity.class));
                break;
            case R.id.tv_ap_control:
                startActivity(new Intent(getContext(), ApControlSelectProductActivity.class));
                break;
            case R.id.tv_help:
                startActivity(new Intent(getContext(), SmartApHelpActivity.class));
                break;
            case R.id.tv_about_us:
                // The page is loaded from the app's assets through WebViewActivity under the
                // "about us" title.
                WebViewActivity.open(getContext(), getString(R.string.text_about_us), "about_us.html");
                break;
            case R.id.tv_version_info:
                // The version name is formatted into text_current_version; a missing package
                // yields an empty version in the message.
                ToastUtil.getInstance().shortToast(getString(R.string.text_current_version, getVersion()));
                break;
            case R.id.tv_more:
                startActivity(new Intent(getContext(), MoreSettingActivity.class));
                break;
            // Clicks on any other view are ignored.
            default:
                break;
        }
    }
}
