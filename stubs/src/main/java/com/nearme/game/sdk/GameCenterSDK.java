package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import stubs.StandIn;

/**
 * Stand-in for the oppo game center SDK's entry point. init keeps the app secret and makes the
 * instance; doSinglePay checks the order and answers unpaid (onFailure with the cancel code 1)
 * unless stubs.StandIn.paid is set, a bad order with onFailure code 2; onExit confirms.
 */
public class GameCenterSDK {

    private static final int CODE_CANCEL = 1;
    private static final int CODE_BAD_ORDER = 2;

    private static GameCenterSDK instance;

    private final String appSecret;

    private GameCenterSDK(String appSecret) {
        this.appSecret = appSecret;
    }

    public static void init(String appSecret, Context context) {
        System.out.println("[oppo sdk] init");
        instance = new GameCenterSDK(appSecret);
    }

    /** The instance made by init, null before it. */
    public static GameCenterSDK getInstance() {
        return instance;
    }

    public void doSinglePay(Context context, PayInfo payInfo, SinglePayCallback callback) {
        System.out.println("[oppo sdk] doSinglePay " + payInfo);
        if (payInfo.getAmount() <= 0 || isEmpty(payInfo.getOrder()) || isEmpty(payInfo.getProductName())
                || isEmpty(appSecret)) {
            callback.onFailure("订单信息错误", CODE_BAD_ORDER);
        } else if (StandIn.paid) {
            callback.onSuccess("支付成功");
        } else {
            callback.onFailure("用户取消支付", CODE_CANCEL);
        }
    }

    public void onPause() {
        System.out.println("[oppo sdk] onPause");
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        System.out.println("[oppo sdk] onExit");
        callback.exitGame();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
