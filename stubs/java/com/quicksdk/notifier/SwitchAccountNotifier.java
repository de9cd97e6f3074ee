/*
 * Stand-in for QuickSDK, the sign-in and payment service, which is not rebuilt here: the callbacks that
 * SDKClass overrides.
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String error, String msg);
}
