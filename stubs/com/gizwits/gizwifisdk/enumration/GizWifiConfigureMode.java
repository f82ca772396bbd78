// Stand-in for the Gizwits SDK's onboarding modes: the device's own hotspot (SoftAP) or a broadcast (AirLink).
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiConfigureMode {
    GizWifiSoftAP, GizWifiAirLink
}
