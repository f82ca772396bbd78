package com.example.jiebao.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The governor's 24-hour plan ring: the same ring as TimerCircleView, in the governor's colours
 * (mode 3 is pause).
 */
public class GPTimerCircleView extends TimerCircleView {

    public GPTimerCircleView(Context context) {
        super(context);
    }

    public GPTimerCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int modeColor(int mode) {
        return mode == 1 ? 0xffc5c5c5 : mode == 2 ? 0xff42e459 : 0xffff9421;
    }
}
