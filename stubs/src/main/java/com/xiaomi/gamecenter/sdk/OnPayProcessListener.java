package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Xiaomi game center SDK's pay listener: 0 is paid, negative codes are the
 * failures and cancels.
 */
public interface OnPayProcessListener {

    void finishPayProcess(int code);
}
