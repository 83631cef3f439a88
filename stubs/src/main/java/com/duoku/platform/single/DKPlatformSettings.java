package com.duoku.platform.single;

/**
 * Stand-in for the Baidu (Duoku) single-game SDK's settings: the mode that init is given.
 */
public class DKPlatformSettings {

    public enum SdkMode {
        SDK_PAY
    }
}
