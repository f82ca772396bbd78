/*
 * Shows a bare text dialog. show builds it with the text padded on every side, displays it at once
 * and returns it, so the caller can keep it and later call delayed2000Dismiss.
 */
package com.example.jiebao.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

/** A short message in a small dialog, shown at once; {@link #delayed2000Dismiss()} closes it two seconds later. */
public class TextAlertDialog extends Dialog {

    private TextAlertDialog(Context context, String text) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView tvText = new TextView(context);
        // 20dp in pixels: at density 2 this is 40px on each side.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        tvText.setPadding(pad, pad, pad, pad);
        tvText.setText(text);
        setContentView(tvText);
    }

    /**
     * Calling dismiss on the returned dialog closes it at any time.
     */
    public static TextAlertDialog show(Context context, String text) {
        TextAlertDialog dialog = new TextAlertDialog(context, text);
        dialog.show();
        return dialog;
    }

    public void delayed2000Dismiss() {
        // The runnable runs on the main thread, whichever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // If the dialog was closed earlier, nothing happens.
            if (isShowing()) {
                dismiss();
            }
        }, 2000);
    }
}
