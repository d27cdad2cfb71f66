// Stand-in for WxAPIUtils of Unity's Player Identity sign-in package.
package com.unity3d.playerididentity;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Callbacks here only store their arguments in static fields.
 */
public class WxAPIUtils {
    public static IWXAPI iwxapi;
    public static String reqState, code, errStr;
    public static int errCode;

    public static IWXAPI getIwxapi() {
        return iwxapi;
    }

    public static String getReqState() {
        return reqState;
    }

    public static void invokeSuccessCallback(String code) {
        WxAPIUtils.code = code;
    }

    public static void invokeErrorCallback(int errCode, String errStr) {
        WxAPIUtils.errCode = errCode;
        WxAPIUtils.errStr = errStr;
    }
}
