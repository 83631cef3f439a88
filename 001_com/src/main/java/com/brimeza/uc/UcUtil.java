/*
 * Reads the UC app ID, key and name from application meta-data under public constant keys; each
 * getter returns a fixed placeholder instead when the context is null.
 */
package com.brimeza.uc;

import android.content.Context;

import com.util.Tool;

public class UcUtil {

	public static final String UC_APP_ID = "uc_app_id" ;
	public static final String UC_APP_KEY = "uc_app_key" ;
	public static final String UC_APP_NAME = "uc_app_name" ;
	
	public static String getUcAppID(Context c){
		return c == null ? "YOUR_UC_APP_ID" : Tool.getMetaDataFromApplication(c, UC_APP_ID, null) ;
	}
	
	public static String getUcAppKey(Context c){
		return c == null ? "YOUR_UC_APP_KEY" : Tool.getMetaDataFromApplication(c, UC_APP_KEY, null) ;
	}
	
	public static String getUCAppName(Context c){
		// Unlike the other two getters, this one passes an empty string rather than null as the
		// last argument to the meta-data lookup.
		return c == null ? "Diamond" : Tool.getMetaDataFromApplication(c, UC_APP_NAME, "") ;
	}
}
