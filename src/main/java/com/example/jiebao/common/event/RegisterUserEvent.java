/*
 * Posted after every registration attempt with the SDK code; on success, uid and token are stored
 * in UserManager first.
 */
package com.example.jiebao.common.event;

import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

public class RegisterUserEvent {
    private final GizWifiErrorCode result;

    public RegisterUserEvent(GizWifiErrorCode result) {
        this.result = result;
    }

    public GizWifiErrorCode getResult() {
        return result;
    }
}
