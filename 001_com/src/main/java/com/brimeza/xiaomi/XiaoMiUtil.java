/*
 * Reads the Xiaomi app id and app key from application meta-data through Tool, under two fixed
 * keys. A null context skips the lookup and returns fixed text instead.
 */
package com.brimeza.xiaomi;

import android.content.Context;

import com.util.Tool;

public class XiaoMiUtil {
	private static final String XIAO_MI_APP_ID = "xiaomi_app_id";
    private static final String XIAO_MI_APP_KEY = "xiaomi_app_key";

    public static String getXiaoMiAppId(Context context) {
    	if(context != null){
    		return Tool.getMetaDataFromApplication(context, XIAO_MI_APP_ID, null);
    	}
        // With no context no meta-data can be read, so this fixed text is returned instead.
        return "YOUR_XIAOMI_APP_ID";
    }

    public static String getXiaoMiAppKey(Context context) {
    	if(context != null){
    		return Tool.getMetaDataFromApplication(context, XIAO_MI_APP_KEY, null);
    	}
       // Same rule as for the app id: a null context returns fixed text.
       return "YOUR_XIAOMI_APP_KEY";
    }
}
