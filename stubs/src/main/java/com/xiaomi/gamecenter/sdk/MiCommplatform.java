package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import stubs.StandIn;

/**
 * Stand-in for the Xiaomi game center SDK's platform. Init keeps the app settings; miLogin logs
 * in (0) once Init has had an app id and key; miUniPay answers -102 when not logged in, -18003
 * (failed) for a bad order or while StandIn.paid is unset, and 0 when it is set. Answers are
 * posted to the main looper.
 */
public class MiCommplatform {

    private static final int CODE_SUCCESS = 0;
    private static final int CODE_LOGIN_FAIL = -102;
    private static final int CODE_PAY_FAILURE = -18003;

    private static MiCommplatform instance;

    private final MiAppInfo appInfo;
    private boolean loggedIn = false;

    private MiCommplatform(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public static void Init(Context context, MiAppInfo appInfo) {
        StandIn.say("xiaomi Init " + appInfo.getAppId());
        instance = new MiCommplatform(appInfo);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        StandIn.say("xiaomi miLogin");
        loggedIn = notEmpty(appInfo.getAppId()) && notEmpty(appInfo.getAppKey());
        final int code = loggedIn ? CODE_SUCCESS : CODE_LOGIN_FAIL;
        post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(code);
            }
        });
    }

    public boolean isMiAccountLogin() {
        return loggedIn;
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        StandIn.say("xiaomi miUniPay " + buyInfo);
        final int code;
        if (!loggedIn) {
            code = CODE_LOGIN_FAIL;
        } else if (!buyInfo.isGoodOrder() || !StandIn.paid) {
            code = CODE_PAY_FAILURE;
        } else {
            code = CODE_SUCCESS;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
