/*
 * Logs under one tag; String.valueOf turns a null message into the text "null".
 */
package com.example.jiebao.common.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "JieBao";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
