package com.example.jiebao.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.jiebao.common.model.CustomizeTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * The 24-hour ring of a water pump's day plan: each CustomizeTimer is an arc, 0.25 degree per
 * minute, 0 degrees at the top. A tap on an arc selects it (onEdit); a tap on free ring asks for a
 * new segment there (onAdd(angle)), or onAdd() when the plan is empty.
 */
public class TimerCircleView extends View {

    public interface OnEditListener {
        void onEdit(CustomizeTimer customizeTimer);

        void onAdd();

        void onAdd(double sweepAngle);

        void onInitOk();
    }

    private List<CustomizeTimer> customizeTimerList = new ArrayList<>();
    private CustomizeTimer oprCustomizeTimer;
    private double mTouchAngle = -1;
    private OnEditListener onEditListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public TimerCircleView(Context context) {
        this(context, null);
    }

    public TimerCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Arc colour of a mode: 1 outage, 2 auto, 3 feed. */
    protected int modeColor(int mode) {
        return mode == 1 ? 0xffc5c5c5 : mode == 2 ? 0xff1cbefa : 0xffffcc00;
    }

    public List<CustomizeTimer> getCustomizeTimerList() {
        return customizeTimerList;
    }

    public void setCustomizeTimerList(List<CustomizeTimer> customizeTimerList) {
        this.customizeTimerList = customizeTimerList;
    }

    public CustomizeTimer getOprCustomizeTimer() {
        return oprCustomizeTimer;
    }

    public void setOprCustomizeTimer(CustomizeTimer oprCustomizeTimer) {
        this.oprCustomizeTimer = oprCustomizeTimer;
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    /** -1 means no touch, so nothing is highlighted. */
    public void setTouchAngle(double touchAngle) {
        mTouchAngle = touchAngle;
    }

    public void setmTouchAngle(double touchAngle) {
        mTouchAngle = touchAngle;
    }

    /** Selects a segment and reports it through onEdit. */
    public void switchTimer(CustomizeTimer customizeTimer) {
        if (customizeTimer == null) return;
        oprCustomizeTimer = customizeTimer;
        mTouchAngle = (customizeTimer.getStartTime() * 0.25 + customizeTimer.getSweepAngle() / 2) % 360;
        invalidate();
        if (onEditListener != null) onEditListener.onEdit(customizeTimer);
    }

    public void setStartTime(int startTime) {
        oprCustomizeTimer.setStartTime(startTime);
        fit(true);
    }

    public void setEndTime(int endTime) {
        oprCustomizeTimer.setEndTime(endTime);
        fit(false);
    }

    /** Minutes from start to end of a segment; equal times mean the whole day. */
    private static int length(int start, int end) {
        int l = (end - start + 1440) % 1440;
        return l == 0 ? 1440 : l;
    }

    private static boolean inside(int minute, int start, int end) {
        return (minute - start + 1440) % 1440 < length(start, end);
    }

    /**
     * Makes the other segments give way to the edited one: those it covers go, the one holding the
     * moved edge is cut there. A whole-day segment leaves only itself.
     */
    private void fit(boolean startMoved) {
        CustomizeTimer o = oprCustomizeTimer;
        if (o.getStartTime() == o.getEndTime()) {
            customizeTimerList = new ArrayList<>();
            customizeTimerList.add(o);
        } else {
            List<CustomizeTimer> remove = new ArrayList<>();
            for (CustomizeTimer t : customizeTimerList) {
                if (t == o) continue;
                int offset = (t.getStartTime() - o.getStartTime() + 1440) % 1440;
                if (offset + length(t.getStartTime(), t.getEndTime()) <= length(o.getStartTime(), o.getEndTime())) {
                    remove.add(t);
                } else if (startMoved && inside(o.getStartTime(), t.getStartTime(), t.getEndTime())) {
                    t.setEndTime(o.getStartTime());
                } else if (!startMoved && inside(o.getEndTime(), t.getStartTime(), t.getEndTime())) {
                    t.setStartTime(o.getEndTime());
                }
            }
            customizeTimerList.removeAll(remove);
        }
        invalidate();
        if (onEditListener != null) onEditListener.onEdit(o);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float stroke = Math.min(w, h) / 10f;
        paint.setStrokeWidth(stroke);
        float r = Math.min(w, h) / 2f - stroke;
        rect.set(w / 2f - r, h / 2f - r, w / 2f + r, h / 2f + r);
        if (onEditListener != null) onEditListener.onInitOk();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xffe0ebed);
        canvas.drawArc(rect, 0, 360, false, paint);
        for (CustomizeTimer t : customizeTimerList) {
            paint.setColor(modeColor(t.getMode()));
            paint.setAlpha(t == oprCustomizeTimer ? 255 : 170);
            canvas.drawArc(rect, (float) (t.getStartTime() * 0.25 - 90), (float) t.getSweepAngle(), false, paint);
        }
    }

    /** Clockwise degrees from the top of the ring. */
    private double touchDegrees(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f) + Math.PI / 2);
        return angle < 0 ? angle + 360 : angle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        mTouchAngle = touchDegrees(event.getX(), event.getY());
        for (int i = customizeTimerList.size() - 1; i >= 0; i--) {
            CustomizeTimer t = customizeTimerList.get(i);
            if (inside((int) (mTouchAngle / 0.25), t.getStartTime(), t.getEndTime())) {
                switchTimer(t);
                return true;
            }
        }
        if (onEditListener != null) {
            if (customizeTimerList.isEmpty()) onEditListener.onAdd();
            else onEditListener.onAdd(mTouchAngle);
        }
        return true;
    }

    /** Whether angle value lies strictly between start and end, an end past 360 wrapping round. */
    public boolean isContain(float value, float start, float end) {
        if (end > 360) end -= 360;
        if (end < start) {
            end += 360;
            if (value != -1 && value + 1 < start) value += 360;
        }
        return value != -1 && value > start && value < end;
    }

    /** As isContain, with the start included (0.5 degree of slack). */
    public boolean isContain2(float value, float start, float end) {
        if (end > 360) end -= 360;
        if (end < start) {
            end += 360;
            if (value != -1 && value + 1 < start) value += 360;
        }
        return value != -1 && value >= start - 0.5 && value < end;
    }
}
