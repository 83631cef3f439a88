/*
 * Stand-in for the coolpad (yulong) pay SDK's entry point: init keeps the app id; pay checks the
 * order and answers through PayResultListener on the main looper: status 0 (paid) only when
 * stubs.StandIn.paid is set, else -2 (the user left unpaid); a bad order or a pay before init -1.
 */
package com.yulong.paysdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yulong.paysdk.beens.CoolPayResult;
import com.yulong.paysdk.beens.PayInfo;

import stubs.StandIn;

public final class CoolPay {

    private static String appId;

    private CoolPay() {
    }

    public static void init(Context context, String appId, String appKey) {
        System.out.println("[coolpad sdk] init " + appId);
        CoolPay.appId = appId;
    }

    public static void pay(Activity activity, PayInfo order, final PayResultListener listener) {
        System.out.println("[coolpad sdk] pay " + order);
        final CoolPayResult result;
        if (appId == null) {
            result = new CoolPayResult(-1, "sdk未初始化");
        } else if (!order.isValid()) {
            result = new CoolPayResult(-1, "订单信息有误");
        } else if (StandIn.paid) {
            result = new CoolPayResult(0, "支付成功");
        } else {
            result = new CoolPayResult(-2, "用户取消支付");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }
}
