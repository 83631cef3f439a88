package com.qihoo.gamecenter.sdk.common;

/**
 * Stand-in for the 360 game SDK's result callback: one JSON answer per request.
 */
public interface IDispatcherCallback {

    void onFinished(String data);
}
