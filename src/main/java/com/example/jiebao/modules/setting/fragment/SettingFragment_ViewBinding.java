/*
 * Binds the setting fragment's views and click handlers from a root view supplied by the caller,
 * then releases them on unbind. It fills three fragment fields: the logout button and two text
 * views. Eight views route clicks to the fragment's single OnClick method through debounced
 * listeners, and each of those views is kept in a field so that unbind can detach it. There is no
 * one-argument constructor, so the fragment has to pass its own inflated view.
 */
package com.example.jiebao.modules.setting.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;
    private View btnLogoutView;
    private View tvShareList;
    private View tvFaultList;
    private View tvApControl;
    private View tvHelp;
    private View tvAboutUs;
    private View tvVersionInfo;
    private View tvMore;

    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        // The logout button serves both as a field and as a click source, so it is looked up once
        // and then cast; a view that is not a Button throws with this description.
        view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'OnClick'");
        target.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", Button.class);
        btnLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // These two views only fill fields on the fragment; no click listener is set on them.
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        // The rows below only need click routing. The shared view variable is reassigned for each
        // one, and the per-row field keeps each reference for unbind.
        view = Utils.findRequiredView(source, R.id.tv_share_list, "method 'OnClick'");
        tvShareList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fault_list, "method 'OnClick'");
        tvFaultList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ap_control, "method 'OnClick'");
        tvApControl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'OnClick'");
        tvHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'OnClick'");
        tvAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_version_info, "method 'OnClick'");
        tvVersionInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more, "method 'OnClick'");
        tvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy keeps the fragment reachable after this.target is nulled, so its fields can
        // still be cleared below.
        SettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment fields stops code from reaching views that belong to a destroyed
        // view hierarchy.
        target.btn_logout = null;
        target.tvUsername = null;
        target.tvVersion = null;

        // Every stored view has its listener removed before the reference is dropped, so none of
        // the views keeps the anonymous listener, which holds the fragment.
        btnLogoutView.setOnClickListener(null);
        btnLogoutView = null;
        tvShareList.setOnClickListener(null);
        tvShareList = null;
        tvFaultList.setOnClickListener(null);
        tvFaultList = null;
        tvApControl.setOnClickListener(null);
        tvApControl = null;
        tvHelp.setOnClickListener(null);
        tvHelp = null;
        tvAboutUs.setOnClickListener(null);
        tvAboutUs = null;
        tvVersionInfo.setOnClickListener(null);
        tvVersionInfo = null;
        tvMore.setOnClickListener(null);
        tvMore = null;
    }
}
