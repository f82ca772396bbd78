package com.example.jiebao.common.utils;

import android.content.Context;

import com.berwin.cocoadialog.CocoaDialog;
import com.berwin.cocoadialog.CocoaDialogActionStyle;

/**
 * Ready-made alerts; the caller shows them.
 */
public class DialogUtil {

    /** A title, a message and one button that closes the alert. */
    public static CocoaDialog alertSingleBtn(Context context, String title, String message, String button) {
        return new CocoaDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .addAction(button, CocoaDialogActionStyle.normal, null)
                .build();
    }
}
