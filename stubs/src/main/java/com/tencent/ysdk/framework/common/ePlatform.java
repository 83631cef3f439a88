package com.tencent.ysdk.framework.common;

/**
 * Stand-in for the Tencent YSDK's platforms that login takes; the game logs in as a guest.
 */
public enum ePlatform {
    Guest
}
