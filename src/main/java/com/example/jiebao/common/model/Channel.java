package com.example.jiebao.common.model;

/**
 * One record of a titrant pump channel's time table: the dosing time and the flow.
 */
public class Channel {
    private int hour;
    private int minutes;
    private int flow;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getFlow() {
        return flow;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }
}
