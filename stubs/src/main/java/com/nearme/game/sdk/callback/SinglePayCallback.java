package com.nearme.game.sdk.callback;

/**
 * Stand-in for the oppo game center SDK's pay listener: doSinglePay answers through onSuccess, or
 * onFailure with a message and a result code (1 = the user left the payment).
 */
public interface SinglePayCallback {

    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);
}
