package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import stubs.StandIn;

/**
 * Stand-in for the 360 game SDK's entry point. init answers through the MatrixCallBack; a quit
 * request (function_code 2050) answers that the user quits; any other request is a pay, checked
 * (amount in fen, product, order id) and answered unpaid unless StandIn.paid is set.
 */
public class Matrix {

    public static void init(Activity activity, final CPCallBackMgr.MatrixCallBack callBack) {
        StandIn.say("360 init");
        callBack.execute(activity, 0, "init");
    }

    /**
     * The intent is only read: no screen opens, and the answer comes on a later main-looper turn,
     * carrying just error_code and error_msg for a pay, or which 2 for a quit request.
     */
    public static void invokeActivity(Context context, Intent intent, final IDispatcherCallback callback) {
        final String answer;
        if (intent.getIntExtra("function_code", 0) == 2050) {
            answer = "{\"which\":2}";
        } else {
            String amount = intent.getStringExtra("amount");
            boolean good = amount != null && amount.matches("[1-9][0-9]*")
                    && notEmpty(intent.getStringExtra("product_name"))
                    && notEmpty(intent.getStringExtra("app_order_id"));
            StandIn.say("360 pay " + amount + " " + intent.getStringExtra("product_name")
                    + " order " + intent.getStringExtra("app_order_id"));
            if (!good) {
                answer = "{\"error_code\":1,\"error_msg\":\"bad order\"}";
            } else if (StandIn.paid) {
                answer = "{\"error_code\":0,\"error_msg\":\"paid\"}";
            } else {
                answer = "{\"error_code\":1,\"error_msg\":\"unpaid\"}";
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFinished(answer);
            }
        });
    }

    private static boolean notEmpty(String s) {
        return s != null && s.length() > 0;
    }

    public static void onStart(Activity activity) {
        StandIn.say("360 onStart");
    }

    public static void onResume(Activity activity) {
        StandIn.say("360 onResume");
    }

    public static void onPause(Activity activity) {
        StandIn.say("360 onPause");
    }

    public static void onStop(Activity activity) {
        StandIn.say("360 onStop");
    }

    public static void onRestart(Activity activity) {
        StandIn.say("360 onRestart");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        StandIn.say("360 onNewIntent");
    }

    public static void onActivityResult(Activity activity) {
        StandIn.say("360 onActivityResult");
    }

    public static void destroy(Context context) {
        StandIn.say("360 destroy");
    }
}
