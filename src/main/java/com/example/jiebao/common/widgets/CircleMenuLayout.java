/*
 * setMenuItemIconsAndTexts builds one TextView per text and adds it as a child. onMeasure makes
 * the layout square and caps each child at a quarter of its side. onLayout then places the
 * children clockwise from the top, at equal angles on one circle. The click listener is read at
 * tap time, so it may be set before or after the items.
 */
package com.example.jiebao.common.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lays its menu items (icon above text) out on a circle around the middle, which stays free for a
 * centre view drawn over it. A tap on an item reports its position.
 */
public class CircleMenuLayout extends ViewGroup {

    public interface OnMenuItemClickListener {
        void itemClick(View view, int pos);
    }

    private OnMenuItemClickListener listener;

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the items: one per text, with the icon of the same index.
     */
    public void setMenuItemIconsAndTexts(int[] icons, String[] texts) {
        removeAllViews();
        // Loops over texts, so icons needs at least as many entries; a shorter icons array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < texts.length; i++) {
            final int pos = i;
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setText(texts[i]);
            Drawable icon = getResources().getDrawable(icons[i]);
            int iconSize = (int) (40 * getResources().getDisplayMetrics().density);
            // setCompoundDrawables uses the drawable's own bounds, unlike the intrinsic-bounds
            // variant, so each icon is given a 40dp square here.
            icon.setBounds(0, 0, iconSize, iconSize);
            item.setCompoundDrawables(null, icon, null, null);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.itemClick(v, pos);
                    }
                }
            });
            addView(item);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The square's side is the smaller offered size: a 1080 by 1500 spec gives 1080.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        // An unspecified height carries no usable size, as inside a scrolling parent, so the width
        // alone decides.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = MeasureSpec.getSize(widthMeasureSpec);
        }
        // Each item may be at most a quarter of the side, for example 270px when the side is 1080.
        int itemSpec = MeasureSpec.makeMeasureSpec(size / 4, MeasureSpec.AT_MOST);
        measureChildren(itemSpec, itemSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = r - l;
        // Item centres sit an eighth of the side in from the edge: for 1080 the radius is 540 -
        // 135 = 405, so a quarter-wide item just meets the border.
        double radius = size / 2.0 - size / 8.0;
        // -90 degrees points straight up because screen y grows downwards, and rising angles then
        // turn clockwise: four items land at top, right, bottom and left.
        double angle = -90;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int x = (int) (size / 2.0 + radius * Math.cos(Math.toRadians(angle))) - child.getMeasuredWidth() / 2;
            int y = (int) (size / 2.0 + radius * Math.sin(Math.toRadians(angle))) - child.getMeasuredHeight() / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            angle += 360.0 / getChildCount();
        }
    }
}
