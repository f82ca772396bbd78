package com.example.jiebao.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * The rows of a bottom sheet: one per visible item of a menu resource, each row having the
 * item's id as its view id, its title (and icon), and the colour the listener gives for it.
 */
public class BottomSheetView extends LinearLayout {

    public BottomSheetView(Context context, int menuRes, final OnBottomSheetItemClickListener listener) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        PopupMenu popupMenu = new PopupMenu(context, this);
        popupMenu.inflate(menuRes);
        Menu menu = popupMenu.getMenu();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            final int id = item.getItemId();
            TextView row = new TextView(context);
            row.setId(id);
            row.setText(item.getTitle());
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setCompoundDrawablePadding(pad);
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setTextColor(listener.colorIntForItem(id));
            row.setOnClickListener(v -> listener.onBottomSheetItemClicked(id));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public interface OnBottomSheetItemClickListener {
        void onBottomSheetItemClicked(int id);

        int colorIntForItem(int id);
    }

    /** Does nothing on a click and shows the items in black; screens override what they need. */
    public static class OnBottomSheetItemClickListenerAdapter implements OnBottomSheetItemClickListener {

        @Override
        public void onBottomSheetItemClicked(int id) {
        }

        @Override
        public int colorIntForItem(int id) {
            return Color.BLACK;
        }
    }
}
