/*
 * Passes the app's lifecycle hooks on to the ThirdPay statics of the same name. The exceptions are
 * onRestart, which maps to onReStart, and initDex, which goes to the ThirdPay singleton's
 * applicationInit. init gives ThirdPay a main-looper handler whose only job is logging the init
 * result.
 */
package com.mt.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ThirdPay;
import com.util.LogUtil;

/**
 * The application's and the activity's hooks, handed on to the pay channel through ThirdPay.
 */
public class ControlCenter {

    public static void initDex(Context base) {
        ThirdPay.getInstance().applicationInit(base);
    }

    public static void init(Application app) {
        // Because the handler is built on the main looper, the init result is logged on the main
        // thread, whatever thread ThirdPay answers from.
        ThirdPay.init(app, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.i("第三方初始化结果：" + msg.what + " " + msg.obj);
            }
        });
    }

    public static void onStart(Activity act) {
        ThirdPay.onStart(act);
    }

    public static void onRestart(Activity act) {
        ThirdPay.onReStart(act);
    }

    public static void onResume(Activity act) {
        ThirdPay.onResume(act);
    }

    public static void onPause(Activity act) {
        ThirdPay.onPause(act);
    }

    public static void onDestroy(Activity act) {
        ThirdPay.onDestroy(act);
    }

    public static void onNewIntent(Activity act, Intent intent) {
        ThirdPay.onNewIntent(act, intent);
    }

    public static void onActivityResult(Activity act, Intent data) {
        ThirdPay.onActivityResult(act);
    }
}
