// Stand-in for the Gizwits SDK's Wi-Fi module types passed to onboarding.
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiGAgentType {
    GizGAgentHF, GizGAgentESP
}
