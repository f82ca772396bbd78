package com.example.jiebao.common.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** A vertical list layout whose scrolling can be switched off (for a short list inside a page). */
public class CustomGridLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
