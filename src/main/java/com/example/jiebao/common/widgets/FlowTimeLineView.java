/*
 * data holds one flow per hour. x and y map an hour and a flow to pixels, and onDraw joins the
 * points and labels every third hour. onTouchEvent inverts the same mapping to write a value back.
 * getData returns the live array, so touch edits show up in it directly, while setData stores a
 * copy of its input.
 */
package com.example.jiebao.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A time program's flow line: one point per hour of the day (24), each a flow from 30 to 100.
 * Touching the line sets the flow of the hour under the finger to the height touched.
 */
public class FlowTimeLineView extends View {

    public static final int MIN = 30, MAX = 100;
    private int[] data = new int[24];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FlowTimeLineView(Context context) {
        this(context, null);
    }

    public FlowTimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
        paint.setTextSize(20);
    }

    public int[] getData() {
        return data;
    }

    public void setData(int[] data) {
        // Expects 24 entries; a shorter array makes onDraw index past its end.
        this.data = data.clone();
        invalidate();
    }

    private float x(int hour) {
        // Each hour owns a twenty-fourth of the width, and its point sits in the middle: on 480px,
        // hour 0 is at x 10.
        return getWidth() * (hour + 0.5f) / 24;
    }

    private float y(int flow) {
        // Leaves a 30px margin top and bottom, the bottom one holding the hour labels: MIN maps to
        // height - 30 and MAX to 30.
        return getHeight() - 30 - (getHeight() - 60) * (flow - MIN) / (float) (MAX - MIN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int h = 0; h < 24; h++) {
            paint.setColor(0xff1cbefa);
            if (h > 0) canvas.drawLine(x(h - 1), y(data[h - 1]), x(h), y(data[h]), paint);
            canvas.drawCircle(x(h), y(data[h]), 6, paint);
            paint.setColor(0xff676767);
            if (h % 3 == 0) canvas.drawText(String.valueOf(h), x(h), getHeight() - 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps a scrolling parent from taking the drag, so vertical moves keep editing the line.
        getParent().requestDisallowInterceptTouchEvent(true);
        int hour = (int) Math.max(0, Math.min(23, event.getX() * 24 / getWidth()));
        // Inverse of y(): with height 260, a touch at y 130 gives share 0.5 and flow 65, and the
        // next line clamps the result to MIN..MAX.
        float share = (getHeight() - 30 - event.getY()) / (getHeight() - 60);
        data[hour] = Math.round(Math.max(MIN, Math.min(MAX, MIN + share * (MAX - MIN))));
        invalidate();
        return true;
    }
}
