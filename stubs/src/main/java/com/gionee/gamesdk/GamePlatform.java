/*
 * Stand-in for the jinli (gionee) game SDK's entry point. init starts the plugin and answers
 * onEvent(0); pay checks the order Bundle (orderId, subject, amount in yuan) and answers onSuccess
 * only when stubs.StandIn.paid is set, else onFail("-2", ...); a bad order or a pay before init
 * answers onFail("-1", ...); quit confirms with onQuit. Answers come on the main looper.
 */
package com.gionee.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.gionee.gamesdk.callback.InitPluginCallback;
import com.gionee.gamesdk.callback.PayCallback;
import com.gionee.gamesdk.callback.QuitGameCallback;

import stubs.StandIn;

public final class GamePlatform {

    private static String appKey;

    private GamePlatform() {
    }

    public static void init(Context context, String appKey, final InitPluginCallback callback) {
        System.out.println("[jinli sdk] init");
        GamePlatform.appKey = appKey;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onEvent(0);
            }
        });
    }

    public static void pay(Activity activity, Bundle order, final PayCallback callback) {
        System.out.println("[jinli sdk] pay " + order);
        final String code;
        final String message;
        if (appKey == null) {
            code = "-1";
            message = "插件未初始化";
        } else if (!isValid(order)) {
            code = "-1";
            message = "订单信息有误";
        } else if (StandIn.paid) {
            code = null;
            message = null;
        } else {
            code = "-2";
            message = "用户未支付";
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (code == null) {
                    callback.onSuccess();
                } else {
                    callback.onFail(code, message);
                }
            }
        });
    }

    public static void quit(Activity activity, final QuitGameCallback callback) {
        System.out.println("[jinli sdk] quit");
        post(new Runnable() {
            @Override
            public void run() {
                callback.onQuit();
            }
        });
    }

    private static boolean isValid(Bundle order) {
        String orderId = order.getString("orderId");
        String subject = order.getString("subject");
        if (orderId == null || orderId.isEmpty() || subject == null || subject.isEmpty()) {
            return false;
        }
        try {
            return Double.parseDouble(order.getString("amount")) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
