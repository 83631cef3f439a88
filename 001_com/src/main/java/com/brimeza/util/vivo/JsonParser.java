package com.brimeza.util.vivo;

import org.json.JSONObject;

/**
 * vivo订单服务器返回数据的解析
 */
public class JsonParser {

	/**
	 * @param json
	 * @param key
	 * @return key对应的值(数字等也按字符串返回), 没有该项或为null时返回空串
	 */
	public static String getString(JSONObject json, String key) {
		if (json == null || key == null || !json.has(key) || json.isNull(key)) {
			return "";
		}
		return json.optString(key, "");
	}
}
