/*
 * Posted with the SDK result of an unbind; the device id the SDK reports is dropped, so
 * subscribers learn only the outcome.
 */
package com.example.jiebao.common.event;

import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

public class UnBindDeviceEvent {
    private final GizWifiErrorCode result;

    public UnBindDeviceEvent(GizWifiErrorCode result) {
        this.result = result;
    }

    public GizWifiErrorCode getResult() {
        return result;
    }
}
