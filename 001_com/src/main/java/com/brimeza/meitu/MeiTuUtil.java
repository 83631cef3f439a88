/*
 * Reads this SDK's app id, app key and screen type from application meta-data via Tool, for
 * PayMeiTu to hand to the SDK calls in start and pay.
 */
package com.brimeza.meitu;

import android.content.Context;

import com.util.Tool;

public class MeiTuUtil {
    public static String getMeiTuAppId(Context context){
        String appId = "";
        if(context != null){
            appId = Tool.getMetaDataFromApplication(context,"meitu_app_id",null);
        }
        return appId;
    }

    public static String getMeiTuAppKey(Context context){
        String appKey = "";
        if(context != null){
            appKey = Tool.getMetaDataFromApplication(context,"meitu_app_key",null);
        }
        return appKey;
    }

    public static int getMeiTuScreenType(Context context){
        int screenType = 0;
        if(context != null){
            // A null context gives 0 with no lookup; otherwise the text read (fallback "0") goes
            // to Integer.valueOf, which throws NumberFormatException on non-numeric text.
            String type = Tool.getMetaDataFromApplication(context,"meitu_screen_type","0");
            screenType = Integer.valueOf(type);
        }
        return screenType;
    }
}
