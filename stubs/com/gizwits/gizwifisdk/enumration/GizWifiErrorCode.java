// Stand-in for the Gizwits SDK's result codes: only the codes the app tests or the stand-in world answers with.
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiErrorCode {
    GIZ_SDK_SUCCESS(0),
    GIZ_SDK_DEVICE_CONFIG_IS_RUNNING(8101),
    GIZ_SDK_DEVICE_CONFIG_TIMEOUT(8102),
    GIZ_SDK_ONBOARDING_STOPPED(8103),
    GIZ_SDK_DEVICE_NOT_SUBSCRIBED(8104),
    GIZ_SDK_DEVICE_NOT_BOUND(8105),
    GIZ_SDK_TOKEN_INVALID(8106),
    GIZ_OPENAPI_USER_NOT_EXIST(9005),
    GIZ_OPENAPI_CODE_INVALID(9010),
    GIZ_OPENAPI_PHONE_TAKEN(9018),
    GIZ_OPENAPI_WRONG_PASSWORD(9020),
    GIZ_OPENAPI_EMAIL_TAKEN(9022);

    private final int result;

    GizWifiErrorCode(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
