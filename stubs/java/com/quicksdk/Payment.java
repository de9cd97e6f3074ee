/*
 * Stand-in for QuickSDK, the sign-in and payment service, which is not rebuilt here: only the members
 * that SDKClass calls, answered locally.
 * A billing stand-in: every order is logged under the tag "QuickSDK" and answered unpaid.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.d("QuickSDK", "pay " + order + " " + role);
        QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "-1", "no payment service in this build");
    }
}
