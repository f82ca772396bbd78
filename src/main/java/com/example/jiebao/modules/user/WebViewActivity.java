/*
 * open packs a title and an asset file name into the intent. onCreate reads both back, sets the
 * title bar, and loads that file from the app's assets into a WebView.
 */
package com.example.jiebao.modules.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.common.widgets.BackTitleBar;

/**
 * Shows one page of the app's assets under a title: the licence, the privacy policy, about us.
 */
public class WebViewActivity extends AbsBaseActivity<BaseActivityPresenter<WebViewActivity>> {

    /**
     * open and onCreate must use these same two keys, or onCreate reads null.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_ASSET_NAME = "assetName";

    public static void open(Context context, String title, String assetName) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_ASSET_NAME, assetName);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BackTitleBar) findViewById(R.id.top_toolbar)).setTitle(getIntent().getStringExtra(KEY_TITLE));
        ((WebView) findViewById(R.id.web_view)).loadUrl("file:///android_asset/" + getIntent().getStringExtra(KEY_ASSET_NAME));
    }

    @Override
    protected BaseActivityPresenter<WebViewActivity> createPresenter() {
        return new BaseActivityPresenter<>(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
