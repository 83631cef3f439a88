/*
 * Builds the vivo order sign in two steps: buildSignString makes the sorted k=v string and md5
 * hashes text into lowercase hex. getVivoSign joins the two with the hashed key.
 */
package com.brimeza.util.vivo;

import com.util.LogUtil;
import com.util.StringsUtil;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * vivo订单签名工具
 * <p>
 * 签名方式(MD5): 去掉空值以及 signature、signMethod 两项, 其余参数按参数名升序排列,
 * 以 k=v 用 & 连接, 再接上 "&" + MD5(signKey), 对整串(UTF-8)做MD5, 结果为小写十六进制.
 * 订单服务器用同一方式和同一signKey校验.
 */
public class VivoSignUtils {
	public static final String SIGNATURE = "signature";
	public static final String SIGN_METHOD = "signMethod";
	private static final String CHARSET = "UTF-8";

	/**
	 * @param params 参与签名的参数
	 * @param signKey vivo的signKey
	 * @return 签名(小写十六进制), 出错时为空串
	 */
	public static String getVivoSign(Map<String, String> params, String signKey) {
		// For example, {b=2, a=1, signature=x, c=""} with key K gives md5("a=1&b=2&" + md5(K)); a
		// null key is hashed as "".
		return md5(buildSignString(params) + "&" + md5(signKey == null ? "" : signKey));
	}

	/**
	 * @TODO 按参数名排序后拼接 k=v&k=v (跳过空值与签名项)
	 */
	public static String buildSignString(Map<String, String> params) {
		List<String> keys = new ArrayList<String>();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				if (StringsUtil.isStringEmpty(key) || StringsUtil.isStringEmpty(entry.getValue())
						|| SIGNATURE.equalsIgnoreCase(key) || SIGN_METHOD.equalsIgnoreCase(key)) {
					continue;
				}
				keys.add(key);
			}
		}
		// Natural String order compares char codes, so upper-case names sort before lower-case
		// ones, e.g. "Z" before "a".
		Collections.sort(keys);
		StringBuilder builder = new StringBuilder();
		for (String key : keys) {
			if (builder.length() > 0) {
				builder.append('&');
			}
			builder.append(key).append('=').append(params.get(key));
		}
		return builder.toString();
	}

	/**
	 * @TODO MD5, 小写十六进制
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(CHARSET));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// The & 0xf masks the sign extension of negative bytes: 0xAB gives 'a' then 'b'.
				// There are always two digits per byte, so leading zeros stay, e.g. 0x05 gives
				// "05".
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (Exception e) {
			LogUtil.error("vivo签名失败: " + e);
			return "";
		}
	}
}
