/*
 * opened is the only state. performClick flips it before super.performClick calls the listener.
 * onDraw paints a pill in the state's colour, with a white knob at the matching end. setOpened
 * only changes the field and redraws, so it triggers no listener.
 */
package com.example.jiebao.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A click flips it and then calls the click listener, which reads the new
 * state through {@link #isOpened()}; {@link #setOpened(boolean)} shows a state without a click.
 */
public class SwitchView extends View {

    private static final int COLOR_ON = Color.rgb(0x4C, 0xD9, 0x64);
    private static final int COLOR_OFF = Color.rgb(0xD5, 0xD5, 0xD5);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    public boolean performClick() {
        setOpened(!opened);
        // The flip comes first, so the listener, called inside super.performClick, already reads
        // the new state.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 52 by 30dp unless the parent imposes a size; resolveSize keeps an exact spec
        // and caps at an AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        // A disabled switch draws at about half opacity; this must follow setColor, which sets the
        // alpha along with the colour.
        paint.setAlpha(isEnabled() ? 255 : 120);
        // A corner radius of half the height makes both ends full semicircles.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // Knob radius falls a fifteenth of the height short of half, leaving a rim: 60px tall
        // gives r = 30 - 4 = 26.
        float r = h / 2 - h / 15;
        // The knob centre sits half a height in from the end that matches the state, so it fills
        // that rounded end.
        canvas.drawCircle(opened ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
