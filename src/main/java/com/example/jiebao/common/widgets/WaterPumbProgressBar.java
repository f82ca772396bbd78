/*
 * Draws a speed dial and lets the user set it by touch. onSizeChanged fixes the stroke and the
 * arc's bounds from the view size, and onDraw paints a grey 270-degree track with the value arc
 * over it. Each touch event maps the finger's angle to a value through setValue, which clamps it
 * and redraws. Only the lift of the finger is reported to the listener. Subclasses change only the
 * value arc's colour, through frontColor.
 */
package com.example.jiebao.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The water pump's speed dial: a 270-degree arc from the lower left, clockwise, showing a value
 * from 30 to 100. Dragging sets the value; lifting the finger reports it.
 */
public class WaterPumbProgressBar extends View {

    public interface OnValueChangeListener {
        void onValueChanged(int value);
    }

    public static final int MIN = 30, MAX = 100;
    private int value = MIN;
    private OnValueChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public WaterPumbProgressBar(Context context) {
        this(context, null);
    }

    public WaterPumbProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    protected int frontColor() {
        return 0xff1cbefa;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // Out-of-range values are clamped, not rejected: 150 becomes 100 and 0 becomes 30.
        this.value = Math.max(MIN, Math.min(MAX, value));
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 240px square view the stroke is 20px and r is 100px. Taking a whole stroke off the
        // radius keeps the stroke's outer half inside the view.
        float stroke = Math.min(w, h) / 12f;
        paint.setStrokeWidth(stroke);
        float r = Math.min(w, h) / 2f - stroke;
        rect.set(w / 2f - r, h / 2f - r, w / 2f + r, h / 2f + r);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xffe0ebed);
        canvas.drawArc(rect, 135, 270, false, paint);
        paint.setColor(frontColor());
        // The sweep grows linearly over 70 steps. For value 65 it is 270 * 35 / 70 = 135 degrees,
        // so the arc ends at the bottom centre. For MIN the sweep is zero.
        canvas.drawArc(rect, 135, 270f * (value - MIN) / (MAX - MIN), false, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The angle is measured clockwise from the arc's start at 135 degrees (lower left).
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f)) - 135;
        // atan2 gives -180..180, so after the shift the angle can be negative. Adding 360 puts it
        // in 0..360.
        if (angle < 0) angle += 360;
        // Angles over 270 fall in the gap at the bottom and leave the value as it was. For 135
        // degrees the value is 30 + 135 * 70 / 270 = 65.
        if (angle <= 270) setValue((int) Math.round(MIN + angle * (MAX - MIN) / 270));
        // Down and move only update the drawing. The listener hears the value once, when the
        // finger lifts, even if the lift was in the gap.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) listener.onValueChanged(value);
        return true;
    }
}
