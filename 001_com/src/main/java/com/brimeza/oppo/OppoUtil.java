/*
 * Reads the OPPO app secret and payment callback URL from application meta-data by fixed key, and
 * returns a hard-coded placeholder string instead when the context is null.
 */
package com.brimeza.oppo;

import android.content.Context;

import com.util.Tool;

public class OppoUtil {

	private static final String OPPO_SECRET = "oppo_appSecret" ;
	private static final String OPPO_CALLBACK_URL = "oppo_notifyUrl" ;
	
	public static String getOppoSecretKey(Context c){
		return c == null ? "YOUR_OPPO_APP_SECRET" :Tool.getMetaDataFromApplication(c, OPPO_SECRET, null) ;
	}
	
	public static String getOppoCallbackUrl(Context c){
		return c == null ? "www.baidu.com" : Tool.getMetaDataFromApplication(c, OPPO_CALLBACK_URL, null) ;
	}
}
