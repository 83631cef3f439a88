package com.dataeye;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.UUID;

import stubs.StandIn;

/**
 * Stand-in for the DataEye analytics agent: it notes each report. getUID is the first device id
 * that DataEye's SimInfoReader (shipped in the game) reads, else an id kept for this install.
 */
public class DCAgent {

    public static void setReportMode(int mode) {
        StandIn.say("DCAgent setReportMode " + mode);
    }

    public static void onResume(Context context) {
        StandIn.say("DCAgent onResume");
    }

    public static void onPause(Context context) {
        StandIn.say("DCAgent onPause");
    }

    public static void onKillProcessOrExit() {
        StandIn.say("DCAgent onKillProcessOrExit");
    }

    public static String getUID(Context context) {
        try {
            List<?> ids = (List<?>) Class.forName("com.dataeye.telephony.SimInfoReader")
                    .getMethod("getDeviceIds", Context.class).invoke(null, context);
            if (ids != null && !ids.isEmpty()) {
                return String.valueOf(ids.get(0));
            }
        } catch (Exception e) {
            StandIn.say("DCAgent getUID " + e);
        }
        SharedPreferences prefs = context.getSharedPreferences("dataeye", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
