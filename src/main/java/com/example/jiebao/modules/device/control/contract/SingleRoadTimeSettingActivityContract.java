package com.example.jiebao.modules.device.control.contract;

import java.util.List;

/**
 * Pairs the switch channel's time-slot screen with its presenter.
 */
public interface SingleRoadTimeSettingActivityContract {
    interface View {
        void refreshUI();
    }

    interface Presenter {
        List<int[]> getData();

        void setSlot(int index, int[] slot);
    }
}
