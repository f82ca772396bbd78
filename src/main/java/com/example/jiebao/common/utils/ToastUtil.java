/*
 * One shared instance shows toasts; without a context they use JieBaoApp.getInstance().
 * Toast.makeText needs a thread with a Looper, so calls belong on the main thread.
 */
package com.example.jiebao.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.example.jiebao.JieBaoApp;

public class ToastUtil {

    private static final ToastUtil INSTANCE = new ToastUtil();

    /**
     * Returns the same instance on every call; it holds no state.
     */
    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void shortToast(String text) {
        Toast.makeText(JieBaoApp.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public void longToast(String text) {
        Toast.makeText(JieBaoApp.getInstance(), text, Toast.LENGTH_LONG).show();
    }

    public void longToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
