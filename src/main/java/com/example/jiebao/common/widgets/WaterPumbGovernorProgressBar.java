/*
 * Keeps the parent dial's sizing, drawing and touch handling unchanged. It overrides only
 * frontColor, so the value arc is drawn green instead of blue.
 */
package com.example.jiebao.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The governor's speed dial: WaterPumbProgressBar in the governor's colour.
 */
public class WaterPumbGovernorProgressBar extends WaterPumbProgressBar {

    public WaterPumbGovernorProgressBar(Context context) {
        super(context);
    }

    public WaterPumbGovernorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int frontColor() {
        return 0xff42e459;
    }
}
