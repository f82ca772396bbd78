// Stand-in for the Gizwits SDK's user record: the account name (phone or email).
package com.gizwits.gizwifisdk.api;

public class GizUserInfo {
    private final String username;

    GizUserInfo(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
