/*
 * Plain holder of the wave pump setting a following pump copies, filled through its setters and
 * read through its getters; no setter checks a range. The int fields start at 0 and the booleans
 * at false until set, and being Serializable it can travel as one object in an Intent extra or a
 * Bundle.
 */
package com.example.jiebao.common.model;

import java.io.Serializable;

/**
 * The wave pump setting a linkage (slave) pump follows: mode, flow, frequency, pulse tide and
 * feeding.
 */
public class LinkageModel implements Serializable {
    private int mode;
    private int flow;
    private int freq;
    private boolean pulseTide;
    private boolean feedSwitch;
    private int feedTime;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getFlow() {
        return flow;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    public int getFreq() {
        return freq;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public boolean isPulseTide() {
        return pulseTide;
    }

    public void setPulseTide(boolean pulseTide) {
        this.pulseTide = pulseTide;
    }

    public boolean isFeedSwitch() {
        return feedSwitch;
    }

    public void setFeedSwitch(boolean feedSwitch) {
        this.feedSwitch = feedSwitch;
    }

    public int getFeedTime() {
        return feedTime;
    }

    public void setFeedTime(int feedTime) {
        this.feedTime = feedTime;
    }
}
