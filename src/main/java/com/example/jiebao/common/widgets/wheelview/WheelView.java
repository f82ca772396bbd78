/*
 * A vertical picker that draws its items around selectedIndex, shifted by offset, the amount
 * dragged within one row. Move events add finger travel to offset and step selectedIndex whenever
 * offset passes half a row, carrying the rest over. Lifting the finger turns a short touch into a
 * tap on a row, then resets offset to zero. touchStartIndex, saved on down, decides whether the
 * listener hears about it. setItems replaces the list and selection without notifying.
 */
package com.example.jiebao.common.widgets.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items, five rows high, the middle row being the selected one. Dragging the wheel
 * moves the selection one item per row height (40dp) dragged (up: later items); a tap on a row
 * above or below the middle selects that row's item. When a touch ends on another item than it
 * started on, the listener hears the new one.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final float textSize;
    private int selectedIndex;
    private int touchStartIndex;
    private float offset;
    private float downY;
    private float lastY;
    private boolean dragged;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One row's height in pixels. It sets the drag step, the tap row size and the default size
        // in onMeasure.
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the items with the one at index selected; the listener is not called. */
    public void setItems(List<String> list, int index) {
        items.clear();
        items.addAll(list);
        // An empty list gives min(index, -1) = -1, which becomes 0. getSelectedItem then returns
        // null, because it checks for emptiness first.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With wrap_content the view is two rows wide and five rows tall (80dp by 200dp).
        setMeasuredDimension(resolveSize((int) (itemHeight * 2), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        // Rows -3 to 3: one beyond each visible edge, so an item sliding in during a drag is
        // already drawn.
        for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
            int index = selectedIndex + row;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + row * itemHeight + offset;
            paint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
            paint.setTextSize(row == 0 ? textSize * 1.2f : textSize);
            // Moving the baseline down by half of (ascent + descent) centres the glyphs on y,
            // since ascent is negative.
            canvas.drawText(items.get(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on an empty list declines the touch stream, so no state changes.
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                touchStartIndex = selectedIndex;
                dragged = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // A finger that strays more than a quarter row (10dp) from where it went down
                // makes the touch a drag, not a tap. This stays set even if the finger comes back.
                dragged |= Math.abs(event.getY() - downY) > itemHeight / 4;
                // With rows of 100px, offset -130 moves to the next item and leaves -30. At either
                // end the loops stop, so offset keeps growing and the text follows the finger
                // until release.
                while (offset <= -itemHeight / 2 && selectedIndex < items.size() - 1) {
                    selectedIndex++;
                    offset += itemHeight;
                }
                while (offset >= itemHeight / 2 && selectedIndex > 0) {
                    selectedIndex--;
                    offset -= itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // A tap 90px below centre with 80px rows gives round(1.125) = 1, the next
                    // item. The result is clamped to the list.
                    int row = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    selectedIndex = Math.max(0, Math.min(selectedIndex + row, items.size() - 1));
                    performClick();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Snaps the wheel back to rest on the selected row.
                offset = 0;
                invalidate();
                // The listener is told only if the selection differs from the one at touch down,
                // so dragging away and back reports nothing. A cancel can report too.
                if (selectedIndex != touchStartIndex && listener != null) {
                    listener.onItemSelected(selectedIndex, items.get(selectedIndex));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex, String item);
    }
}
