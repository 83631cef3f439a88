package com.huawei.gameservice.sdk.api;

/**
 * Stand-in for the huawei game service SDK's listener: every GameServiceSDK call answers through
 * onResult. retCode 0 is success; reqType names the call answered; result is its data (a
 * UserResult for login, a map with returnCode and errMsg for startPay, else null).
 */
public interface GameEventHandler {

    void onResult(int retCode, int reqType, Object result);
}
