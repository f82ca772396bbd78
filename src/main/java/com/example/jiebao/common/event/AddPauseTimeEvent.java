/*
 * Carries one pause time, as an int, unchanged from the poster to its subscribers.
 */
package com.example.jiebao.common.event;

public class AddPauseTimeEvent {
    private final int time;

    public AddPauseTimeEvent(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
