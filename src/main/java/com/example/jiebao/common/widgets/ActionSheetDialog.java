/*
 * Builds a bottom sheet in code: builder creates the Dialog with a column of items over a cancel
 * row, setCancelable, setCanceledOnTouchOutside and addSheetItem configure it, and show displays
 * it. builder must run first, because every other method uses the dialog or item column it
 * creates.
 */
package com.example.jiebao.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiebao.R;

/**
 * A sheet of actions at the bottom of the screen with a cancel row under them: {@code new
 * ActionSheetDialog(context).builder()}, then the settings and items, then {@link #show()}. A tap
 * on an item closes the sheet and calls the item's listener with the item's position (from 0).
 */
public class ActionSheetDialog {

    private final Context context;
    private Dialog dialog;
    private LinearLayout itemsLayout;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemsLayout);
        TextView cancel = newRow(context.getString(R.string.widget_cancel));
        // Cancel only closes the sheet; no item listener runs.
        cancel.setOnClickListener(v -> dialog.dismiss());
        root.addView(cancel);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Bottom gravity with full width and wrapped height pins the sheet to the lower edge of
        // the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    private TextView newRow(String text) {
        TextView row = new TextView(context);
        // Fourteen dp in pixels, truncated: at density 2.625 it is 36.75, so 36 px.
        // setTextSize(17) below is in sp.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(17);
        row.setText(text);
        return row;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, final OnSheetItemClickListener listener) {
        // The position is the number of items added before this one, so the first item gets 0 and
        // the third 2; the cancel row sits outside itemsLayout and is never counted.
        final int which = itemsLayout.getChildCount();
        TextView row = newRow(text);
        row.setTextColor(Color.rgb(0x03, 0x7B, 0xFF));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first, then the listener gets the position captured when the
                // item was added.
                dialog.dismiss();
                listener.onClick(which);
            }
        });
        itemsLayout.addView(row);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
