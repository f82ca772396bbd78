/*
 * Common base for screens: it builds the layout, binds views with ButterKnife, creates the typed
 * presenter and styles the status bar. It then offers helpers for toasts, one shared loading
 * dialog and hiding the keyboard, and onDestroy tears down the dialog and the bindings.
 */
package com.example.jiebao.base.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;

import com.example.jiebao.common.utils.StatusBarCompat;
import com.example.jiebao.common.utils.ToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: sets the layout, binds the views and creates the presenter, in that order,
 * so a subclass can use both right after super.onCreate.
 */
public abstract class AbsBaseActivity<P> extends AppCompatActivity {

    protected P presenter;
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Views are bound before createPresenter runs, so a presenter constructor may already
        // touch bound views.
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        StatusBarCompat.appOverlayStatusBar(this, false, isDarkMode());
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    /**
     * Whether the status bar shows dark icons.
     */
    protected abstract boolean isDarkMode();

    public void showToast(String message) {
        ToastUtil.getInstance().shortToast(message);
    }

    public void showLoading() {
        // A finishing activity gets no dialog, since showing one on a closing window can fail.
        if (isFinishing()) {
            return;
        }
        // Created once and reused; it is not cancelable, so only dismissLoading closes it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideKeyboard(IBinder token) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && token != null) {
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes away, so the dialog's window is not left attached to
        // a destroyed activity.
        dismissLoading();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
