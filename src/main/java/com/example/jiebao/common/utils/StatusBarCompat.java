package com.example.jiebao.common.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarCompat {

    /**
     * Lays the content under a transparent status bar when overlay is set, with dark icons when
     * darkMode is set.
     */
    public static void appOverlayStatusBar(Activity activity, boolean overlay, boolean darkMode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (overlay) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            activity.getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
        if (darkMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
