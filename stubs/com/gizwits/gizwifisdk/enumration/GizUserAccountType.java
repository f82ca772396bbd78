// Stand-in for the Gizwits SDK's account kinds (registered by phone or by email).
package com.gizwits.gizwifisdk.enumration;

public enum GizUserAccountType {
    GizUserPhone, GizUserEmail
}
