/*
 * Turns ThirdPay's handler messages into calls on the game's callbacks. Each handler is bound to
 * the main looper, so the callbacks run on the main thread.
 */
package com.mt.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ThirdPay;
import com.mt.pay.ExitCallback;
import com.mt.pay.PayCallBack;
import com.util.Config;

/**
 * The game's pay front: ThirdPay's answers (Config.PAY_SUCCESS, PAY_FAIL, PAY_CANCLE) turned into
 * the game's callbacks.
 */
public class MtPay {

    public static void start(Activity act) {
        // A null handler is passed, so start sends no result back to the game.
        ThirdPay.start(act, null);
    }

    public static void pay(Activity act, String payCode, final PayCallBack cb) {
        ThirdPay.pay(act, payCode, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A null obj is passed on as "" so the callbacks never receive null.
                String text = msg.obj == null ? "" : msg.obj.toString();
                // A what value outside the three PAY_ constants calls no callback.
                switch (msg.what) {
                    case Config.PAY_SUCCESS:
                        cb.onSuccess(text);
                        break;
                    case Config.PAY_FAIL:
                        cb.onFail(text);
                        break;
                    case Config.PAY_CANCLE:
                        cb.onCancel(text);
                        break;
                }
            }
        });
    }

    public static void exit(Activity act, final ExitCallback cb) {
        ThirdPay.exit(act, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only PAY_SUCCESS confirms the exit. PAY_FAIL, PAY_CANCLE or any other value
                // cancels it.
                if (msg.what == Config.PAY_SUCCESS) {
                    cb.onConfirmExit();
                } else {
                    cb.onCancelExit();
                }
            }
        });
    }
}
