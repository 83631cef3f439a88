/*
 * Holds shared constants: debug and charset settings, manifest and JSON key names, and integer
 * codes for payment outcomes.
 */
package com.util;

public class Config {

    public static final boolean IS_DEBUG = false;


    public static final String DEFAULT_CHARSET = "UTF-8";

    /** The manifest meta-data that names the publisher's sync server (huaweisync). */
    public static final String GET_THIRD_DATA = "huaweisync.url";
    /**
     * Tool writes these key names into the request JSON sent to the server.
     */
    public static final String THIRD_SDK_NAME = "thirdSdkName";
    public static final String THIRD_SDK_VERSION = "thirdSdkVer";
    public static final String THIRD_SDK_PARAMS = "params";

    public static final int PAY_SUCCESS = 1;
    public static final int PAY_FAIL = 2;
    public static final int PAY_CANCLE = 3;

    public static final String GET_THIRD_PAY_ENTRYE_DATA_URL = "";
    public static final String GET_THIRD_PAY_DATA_URL = "";


}
