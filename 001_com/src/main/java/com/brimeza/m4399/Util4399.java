/*
 * Reads the 4399 game key and screen orientation from application meta-data, returning fixed
 * defaults when the context is null.
 */
package com.brimeza.m4399;

import android.content.Context;

import com.util.Tool;

public class Util4399 {

	private static final String M4399_ORIENTATION = "4399_orientation";
	private static final String M4399_GAME_KEY = "4399_game_key";
	
	public static String getGameKey(Context context) {
		if (context != null) {
			return Tool.getMetaDataFromApplication(context, M4399_GAME_KEY, "");
		}
		return "70001";
	}

	public static int getScreenType(Context context) {
		if (context != null) {
			// Throws NumberFormatException if the meta-data value is not an integer.
			return Integer.valueOf(Tool.getMetaDataFromApplication(context, M4399_ORIENTATION, "0"));
		}
		return 1;
	}
}
