package com.dataeye.telephony;

import android.util.Log;

/**
 * DataEye's telephony log: every line under one tag.
 */
public class DebugLog {

    private static final String TAG = "DataEye";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
