package com.duoku.platform.single;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.DKCMMdoData;
import com.duoku.platform.single.item.DKCMYBKData;
import com.duoku.platform.single.item.GamePropsInfo;

import stubs.StandIn;

/**
 * Stand-in for the Baidu (Duoku) single-game SDK's platform. init answers code 0; the pay center
 * checks the prop (id, title, price above zero) and that init ran, and answers 1 (failed) unless
 * StandIn.paid is set, then 0; the exit dialog answers 0 (the player confirms). Answers are posted
 * to the main looper.
 */
public class DKPlatform {

    private static final DKPlatform INSTANCE = new DKPlatform();

    private boolean initialised = false;

    public static DKPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode, DKCMMMData mmData,
            DKCMGBData gbData, IDKSDKCallBack callBack) {
        StandIn.say("baidu init " + mode + (landscape ? " landscape" : " portrait"));
        initialised = true;
        answer(callBack, 0, "init");
    }

    public void invokePayCenterActivity(Context context, GamePropsInfo props, DKCMMdoData mdoData, DKCMMMData mmData,
            DKCMGBData gbData, DKCMYBKData ybkData, IDKSDKCallBack callBack) {
        StandIn.say("baidu pay " + props);
        if (!initialised || props == null || !props.isGoodOrder()) {
            answer(callBack, 1, "bad order");
        } else if (StandIn.paid) {
            answer(callBack, 0, "paid");
        } else {
            answer(callBack, 1, "unpaid");
        }
    }

    public void bdgamePause(Activity activity, IDKSDKCallBack callBack) {
        StandIn.say("baidu bdgamePause");
        if (callBack != null) {
            answer(callBack, 0, "pause");
        }
    }

    public void stopSuspenstionService(Activity activity) {
        StandIn.say("baidu stopSuspenstionService");
    }

    public void pauseBaiduMobileStatistic(Context context) {
        StandIn.say("baidu pauseBaiduMobileStatistic");
    }

    public void resumeBaiduMobileStatistic(Context context) {
        StandIn.say("baidu resumeBaiduMobileStatistic");
    }

    public void bdgameExit(Activity activity, IDKSDKCallBack callBack) {
        StandIn.say("baidu bdgameExit");
        answer(callBack, 0, "exit");
    }

    private static void answer(final IDKSDKCallBack callBack, final int code, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onResponse(code, message);
            }
        });
    }
}
