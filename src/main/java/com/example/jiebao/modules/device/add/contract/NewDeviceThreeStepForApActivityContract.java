package com.example.jiebao.modules.device.add.contract;

public interface NewDeviceThreeStepForApActivityContract {

    interface Presenter {

        /**
         * Shows the SSID of the Wi-Fi the phone is on.
         */
        void getCurrentSsid();

        /**
         * Checks the SSID and password, then lists the device hotspots.
         */
        void startConfig();

        void stopConfigDevice();
    }

    interface View {

        void showCurrentSSID(String ssid);

        String getWifiSsid();

        String getWifiPassword();

        /**
         * The list of device hotspots to choose from.
         */
        void showDeviceListView();

        /**
         * Configuring: the countdown from 0%.
         */
        void showConfiguringView();

        void setTimeDown(String text);

        /**
         * The SSID and password again, after a failure.
         */
        void showConfigView();
    }
}
