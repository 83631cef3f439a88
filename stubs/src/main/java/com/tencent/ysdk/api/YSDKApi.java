package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;

import stubs.StandIn;

/**
 * Stand-in for the Tencent YSDK's entry point: onCreate readies it, handleIntent takes the
 * launch intent, login logs in (a guest at once) once onCreate has run. isLoggedIn is what a new
 * UserLoginRet reads. recharge checks the request and answers on the main looper: paid only when
 * stubs.StandIn.paid is set, else unpaid (payState 2); not logged in or no positive amount, ret 1.
 */
public class YSDKApi {

    private static boolean created = false;
    private static boolean loggedIn = false;

    public static void onCreate(Activity activity) {
        StandIn.say("ysdk onCreate");
        created = true;
    }

    public static void handleIntent(Intent intent) {
        StandIn.say("ysdk handleIntent " + (intent == null ? null : intent.getAction()));
    }

    public static void login(ePlatform platform) {
        StandIn.say("ysdk login " + platform);
        loggedIn = created && platform != null;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
            String ysdkExt, final PayListener listener) {
        StandIn.say("ysdk recharge zone " + zoneId + " saveValue " + saveValue + " ysdkExt " + ysdkExt);
        final PayRet ret;
        if (!loggedIn) {
            ret = new PayRet(1, 2, "not logged in");
        } else if (!isPositiveAmount(saveValue)) {
            ret = new PayRet(1, 2, "bad saveValue");
        } else if (StandIn.paid) {
            ret = new PayRet(0, 0, "paid");
        } else {
            ret = new PayRet(0, 2, "unpaid");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }

    private static boolean isPositiveAmount(String value) {
        try {
            return Double.parseDouble(value) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
