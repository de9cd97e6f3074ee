/*
 * Stand-in for QuickSDK, the sign-in and payment service, which is not rebuilt here: the callbacks that
 * SDKClass overrides.
 */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String orderId, String simOperator, String extrasParams);

    void onCancel(String orderId);

    void onFailed(String orderId, String error, String msg);
}
