package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import stubs.StandIn;

/**
 * Stand-in for the vivo union SDK's entry point: initSdk, pay, payNow and exit, as PayVivo and
 * InitialPayTask reach them by reflection. A pay checks its order (SDK initialised with the same app
 * id, a product name, an amount above 0, the order server's signature and order number) and answers
 * unpaid unless a test has set stubs.StandIn.paid; exit confirms. Answers are posted to the main looper.
 */
public final class VivoUnionSDK {

    private static String initAppId;

    private VivoUnionSDK() {
    }

    public static void initSdk(Context context, String appId, boolean debug) {
        System.out.println("[vivo sdk] initSdk " + appId);
        initAppId = appId;
    }

    public static void pay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        answer(info, callback, "pay");
    }

    public static void payNow(Activity activity, VivoPayInfo info, VivoPayCallback callback, int payType) {
        answer(info, callback, "payNow " + payType);
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        System.out.println("[vivo sdk] exit");
        post(new Runnable() {
            @Override
            public void run() {
                callback.onExitConfirm();
            }
        });
    }

    private static void answer(final VivoPayInfo info, final VivoPayCallback callback, String call) {
        System.out.println("[vivo sdk] " + call + " " + info);
        final String refused = check(info);
        post(new Runnable() {
            @Override
            public void run() {
                if (refused != null) {
                    callback.onVivoPayResult(info == null ? null : info.transNo, false, refused);
                } else if (StandIn.paid) {
                    callback.onVivoPayResult(info.transNo, true, "paid");
                } else {
                    callback.onVivoPayResult(info.transNo, false, "unpaid");
                }
            }
        });
    }

    private static String check(VivoPayInfo info) {
        if (initAppId == null) {
            return "sdk not initialised";
        }
        if (info == null || !initAppId.equals(info.appId)) {
            return "app id differs from initSdk's";
        }
        if (empty(info.productName) || empty(info.vivoSignature) || empty(info.transNo)) {
            return "order incomplete";
        }
        try {
            if (Double.parseDouble(info.productPrice) > 0) {
                return null;
            }
        } catch (RuntimeException e) {
            // not a number: refused below
        }
        return "bad amount " + info.productPrice;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
