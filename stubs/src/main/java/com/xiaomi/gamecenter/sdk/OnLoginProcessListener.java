package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Xiaomi game center SDK's login listener: 0 is a login, anything else a failure.
 */
public interface OnLoginProcessListener {

    void finishLoginProcess(int code);
}
