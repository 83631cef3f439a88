package com.meizu.gamesdk.offline.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzPayListener;

import stubs.StandIn;

/**
 * Stand-in for the meizu offline game SDK's entry point. init and orderQueryConfirm (no pending
 * orders to confirm) answer plainly; singlePay checks the signed order Bundle and answers unpaid
 * (code 2, cancelled) unless stubs.StandIn.paid is set, a bad order with code 5.
 */
public class MzGameCenterPlatform {

    public static void init(Context context, String appId, String appKey) {
        System.out.println("[meizu sdk] init " + appId);
    }

    public static void orderQueryConfirm(Activity activity, MzPayListener listener) {
        System.out.println("[meizu sdk] orderQueryConfirm: no pending orders");
    }

    public static void singlePay(Activity activity, Bundle payInfo, MzPayListener listener) {
        System.out.println("[meizu sdk] singlePay " + payInfo);
        Bundle info = new Bundle();
        info.putString("orderId", payInfo.getString("orderId"));
        if (!positive(payInfo.getString("amount")) || isEmpty(payInfo.getString("orderId"))
                || isEmpty(payInfo.getString("productSubject")) || isEmpty(payInfo.getString("sign"))) {
            listener.onPayResult(5, info, "订单校验失败");
        } else if (StandIn.paid) {
            listener.onPayResult(0, info, "支付成功");
        } else {
            listener.onPayResult(2, info, "用户取消支付");
        }
    }

    private static boolean positive(String amount) {
        try {
            return Double.parseDouble(amount) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
