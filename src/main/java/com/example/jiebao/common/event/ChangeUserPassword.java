/*
 * Posted by JieBaoApp's SDK listener with the result code of a password change, whether it
 * succeeded or failed.
 */
package com.example.jiebao.common.event;

import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

public class ChangeUserPassword {
    private final GizWifiErrorCode code;

    public ChangeUserPassword(GizWifiErrorCode code) {
        this.code = code;
    }

    public GizWifiErrorCode getCode() {
        return code;
    }
}
