package com.duoku.platform.single.callback;

/**
 * Stand-in for the Baidu (Duoku) single-game SDK's one listener, used for init, pay and exit
 * alike: a result code and a message.
 */
public interface IDKSDKCallBack {

    void onResponse(int code, String message);
}
