/*
 * The listener runs before pay returns, on the caller's thread, with no payment screen; only this
 * order check and StandIn.paid decide the state.
 */
package com.mice.mtsdk_library;

import android.app.Activity;

import com.mice.mtsdk_library.BaseFunctionListener.initListener;
import com.mice.mtsdk_library.entity.PayInfo;

import stubs.StandIn;

/**
 * Stand-in for the meitu single SDK's entry point. init answers initlistener(0); pay checks the
 * order and answers payListener(113, cancelled) unless stubs.StandIn.paid is set (111, paid), a
 * bad order with 107.
 */
public class MTSingleSDK {

    private static final MTSingleSDK INSTANCE = new MTSingleSDK();

    private MTSingleSDK() {
    }

    public static MTSingleSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appId, String appKey, int screenType, initListener listener) {
        System.out.println("[meitu sdk] init " + appId + " screen " + screenType);
        listener.initlistener(0);
    }

    public void pay(Activity activity, PayInfo payInfo, initListener listener) {
        System.out.println("[meitu sdk] pay " + payInfo);
        if (!positive(payInfo.getAmount()) || isEmpty(payInfo.getCpOrderId()) || isEmpty(payInfo.getAppId())) {
            listener.payListener(107);
        } else if (StandIn.paid) {
            listener.payListener(111);
        } else {
            listener.payListener(113);
        }
    }

    private static boolean positive(String amount) {
        try {
            return Double.parseDouble(amount) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
