// Stand-in for the Gizwits SDK's share directions: only the shares the account made.
package com.gizwits.gizwifisdk.enumration;

public enum GizDeviceSharingType {
    GizDeviceSharingByMe
}
