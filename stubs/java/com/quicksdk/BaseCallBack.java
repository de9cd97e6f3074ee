/*
 * Stand-in for QuickSDK, the sign-in and payment service, which is not rebuilt here: only the members
 * that SDKClass calls, answered locally.
 */
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... args);

    void onFailed(Object... args);
}
