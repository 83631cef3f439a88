package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;

import stubs.StandIn;

/**
 * Stand-in for the Tencent YSDK's entry point: onCreate readies it, handleIntent takes the
 * launch intent, login logs in (a guest at once) once onCreate has run. isLoggedIn is what a new
 * UserLoginRet reads.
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
}
