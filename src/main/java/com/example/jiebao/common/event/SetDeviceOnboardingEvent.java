/*
 * Posted by JieBaoApp after the SDK reports on onboarding a device, carrying both the result code
 * and the device object exactly as the SDK passed them, for subscribers to check the outcome and
 * use the device.
 */
package com.example.jiebao.common.event;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

public class SetDeviceOnboardingEvent {
    private final GizWifiErrorCode result;
    private final GizWifiDevice device;

    public SetDeviceOnboardingEvent(GizWifiErrorCode result, GizWifiDevice device) {
        this.result = result;
        this.device = device;
    }

    public GizWifiErrorCode getResult() {
        return result;
    }

    public GizWifiDevice getDevice() {
        return device;
    }
}
