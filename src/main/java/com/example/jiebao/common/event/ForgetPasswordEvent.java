/*
 * Posted by JieBaoApp with the result of the SDK's request to send a phone SMS code; the token is
 * not carried.
 */
package com.example.jiebao.common.event;

import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

public class ForgetPasswordEvent {
    private final GizWifiErrorCode result;

    public ForgetPasswordEvent(GizWifiErrorCode result) {
        this.result = result;
    }

    public GizWifiErrorCode getResult() {
        return result;
    }
}
