/*
 * Posted by JieBaoApp when SDK login returns any code other than success, carrying that code.
 */
package com.example.jiebao.common.event;

import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

public class LoginFailEvent {
    private final GizWifiErrorCode result;

    public LoginFailEvent(GizWifiErrorCode result) {
        this.result = result;
    }

    public GizWifiErrorCode getResult() {
        return result;
    }
}
