/*
 * Stand-in for QuickSDK, the sign-in and payment service, which is not rebuilt here: the callbacks that
 * SDKClass overrides.
 */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String error, String msg);
}
