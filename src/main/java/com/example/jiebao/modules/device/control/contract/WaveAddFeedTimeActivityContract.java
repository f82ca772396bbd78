/*
 * Links the feeding start time screen to a presenter that adds, edits or deletes it.
 */
package com.example.jiebao.modules.device.control.contract;

public interface WaveAddFeedTimeActivityContract {
    interface View {
    }

    interface Presenter {
        void addStartNightTime();

        void editStartNightTime();

        void deleteTimer();
    }
}
