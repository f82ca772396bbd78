/*
 * Links the time program screen to a presenter that loads programs and switches which one is
 * enabled.
 */
package com.example.jiebao.modules.device.control.contract;

public interface WaterPumpTimeModelActivityContract {
    interface View {
        void setData();

        void setDataWithAddView();
    }

    interface Presenter {
        void getScheduleList();

        void changeEnable();
    }
}
