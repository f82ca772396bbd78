// Stand-in for the AlertView library's AlertView: a real dialog with a title, a message and buttons that report their position.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {

    public enum Style {
        Alert
    }

    private final Dialog dialog;
    private OnDismissListener onDismissListener;

    /**
     * Buttons: cancel (position -1) first, then the destructive ones (0, 1, ...) in red, then the others.
     * Any button closes the dialog and then reports its position.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        // The library adds its own view to the activity's content view and lays out the buttons by
        // style. This stub uses a plain Dialog instead, ignores the style argument, and always
        // puts all buttons in one horizontal row.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        if (title != null) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextSize(18);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(tvTitle);
        }
        if (msg != null) {
            TextView tvMsg = new TextView(context);
            tvMsg.setText(msg);
            tvMsg.setPadding(0, pad / 2, 0, pad / 2);
            root.addView(tvMsg);
        }
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        if (cancel != null) {
            addButton(buttons, cancel, -1, false, onItemClickListener);
        }
        int position = 0;
        if (destructive != null) {
            for (String text : destructive) {
                addButton(buttons, text, position++, true, onItemClickListener);
            }
        }
        if (others != null) {
            for (String text : others) {
                addButton(buttons, text, position++, false, onItemClickListener);
            }
        }
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(AlertView.this);
            }
        });
    }

    private void addButton(LinearLayout buttons, String text, final int position, boolean destructive,
                           final OnItemClickListener listener) {
        Button button = new Button(buttons.getContext());
        button.setText(text);
        if (destructive) {
            button.setTextColor(Color.RED);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(AlertView.this, position);
                }
            }
        });
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
