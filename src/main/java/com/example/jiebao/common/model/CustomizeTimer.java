package com.example.jiebao.common.model;

/**
 * One water pump timer slot on the 24-hour ring: start and end in minutes since midnight, the
 * one-based mode and the gears (speed).
 */
public class CustomizeTimer {
    public int startTime;
    public int endTime;
    public int mode;
    public int gears;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getGears() {
        return gears;
    }

    public void setGears(int gears) {
        this.gears = gears;
    }

    // Ring angle of the start, 0.25 degree per minute, turned so that midnight is at the top.
    public float getStartAngle() {
        float angle = (float) (startTime * 0.25) - 90;
        return angle < 0 ? 360 + angle : angle;
    }

    // An end at or before the start runs past midnight, so equal times sweep the whole ring.
    public float getSweepAngle() {
        int end = endTime <= startTime ? endTime + 24 * 60 : endTime;
        return (end - startTime) * 0.25f;
    }
}
