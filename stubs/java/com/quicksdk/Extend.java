/*
 * Stand-in for QuickSDK, the sign-in and payment service, which is not rebuilt here: only the members
 * that SDKClass calls, answered locally. No channel is packed with this build, so there is no
 * channel type, no extras config (the map stays empty) and no device id of the SDK's own; the
 * real-name check (function 105) is supported and answers that there is no real-name record.
 */
package com.quicksdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class Extend {
    private static final int VERIFY_REAL_NAME = 105;
    private static final Extend instance = new Extend();

    private final Map<String, String> extrasConfig = new HashMap<>();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return 0;
    }

    public String getExtrasConfig(String key) {
        return extrasConfig.get(key);
    }

    public String getDeviceID(Activity activity) {
        return "false";
    }

    public boolean isFunctionSupported(int functionId) {
        return functionId == VERIFY_REAL_NAME;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionId, BaseCallBack callBack) {
        callBack.onFailed("no real-name record");
    }
}
