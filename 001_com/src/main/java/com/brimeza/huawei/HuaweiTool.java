/*
 * Helpers for a Huawei payment flow. They read the app id, pay id, public key, company name and
 * screen orientation from application meta-data, and build the unsigned and signed parameter maps
 * from a ThirdPayInfo. They also produce or check RSA signatures in two ways: through SDK classes
 * called by reflection via the activity's class loader, or through RSAUtil with the keys held in
 * HuaweiParam. getPayInfo needs a non-empty signature, which the sign helpers produce from the
 * string getSignData flattens out of getSignParam's map.
 */
package com.brimeza.huawei;

import android.app.Activity;
import android.content.Context;

import com.info.ThirdPayInfo;
import com.util.StringsUtil;
import com.util.Tool;
import com.util.reflect.ReflectUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuaweiTool {
	

	private static final String GET_HUAWEI_APP_ID = "huawei_appid";

	private static final String GET_HUAWEI_PUBLIC_KEY = "huawei_public_key";
	
	private static final String GET_HUAWEI_COMPANY_NAME = "huawei_company_name";
	
	private static final String GET_HUAWEI_PAY_ID = "huawei_payid";
	
	private static final String GET_HUAWEI_SCREEN_ORIENT = "hauwei_screen_orint";

	/**
	 * Returns "" when context is null. Otherwise it returns the meta-data value, with "" as its
	 * default.
	 */
	public static String getHuaweiAppId(Context context) {
		String result = "";
		if (context != null) {
			result = Tool.getMetaDataFromApplication(context,
					GET_HUAWEI_APP_ID, "");
		}
		return result;
	}

	public static String getHuaweiPayId(Context context){
		String result = "";
		if (context != null) {
			result = Tool.getMetaDataFromApplication(context,
					GET_HUAWEI_PAY_ID, "");
		}
		return result;
	}
	
	public static String getHuaweiPublicKey(Context context) {
		String result = "";
		if (context != null) {
			result = Tool.getMetaDataFromApplication(context,
					GET_HUAWEI_PUBLIC_KEY, "");
		}

		return result;
	}
	
	public static String getHuaweiCompanyName(Context context){
		
		// This fallback only applies when context is null. With a context, the value comes from
		// meta-data with an empty default instead.
		String result = "示例公司";
		if (context != null) {
			result = Tool.getMetaDataFromApplication(context,
					GET_HUAWEI_COMPANY_NAME, "");
		}

		return result;
	}
	
	public static String getHuaweiScreenOrient(Context context){
		
		// Unlike the company name, "1" is used both when there is no context and as the meta-data
		// default.
		String result = "1";
		if (context != null) {
			result = Tool.getMetaDataFromApplication(context,
					GET_HUAWEI_SCREEN_ORIENT, "1");
		}

		return result;
	}
	
	/**
	 * Calls the SDK's static Rsa.sign through reflection. It returns null without calling when
	 * activity is null or StringsUtil.isValue rejects the content or the key.
	 */
	public static String RsaSign(Activity activity, String content, String privateKey) throws Exception
    {
        Object obj = null;
        if (activity != null && StringsUtil.isValue(content) && StringsUtil.isValue(privateKey))
        {
        	ClassLoader classLoader = activity.getClassLoader();
            obj = ReflectUtil.invokeStaticMethod(classLoader, "com.android.huawei.pay.util.Rsa", "sign", null, new Class[] { String.class, String.class }, content, privateKey);
        }
        return (String) obj;
    }
	
	public static String getRsaPublic(Context context){
		String result = null;
		if(context != null){
			result = Tool.getMetaDataFromApplication(context, HuaweiParam.PAY_RSA_PUBLIC, null);
		}
		return result;
	}
	
	/**
	 * Calls the SDK's static Rsa.doCheck through reflection, using the same guard as RsaSign, and
	 * casts the result to Boolean.
	 */
	public static boolean RsaCheckSign(Activity activity, String content, String sign, String publicKey) throws Exception
    {
        Object obj = null;
        if (activity != null && StringsUtil.isValue(content) && StringsUtil.isValue(sign) && StringsUtil.isValue(publicKey))
        {
        	ClassLoader classLoader = activity.getClassLoader();
            obj = ReflectUtil.invokeStaticMethod(classLoader, "com.android.huawei.pay.util.Rsa", "doCheck", null, new Class[] { String.class, String.class, String.class }, content, sign, publicKey);
        }
        return (Boolean) obj;
    }
	
	/**
	 * Delegates to the SDK's HuaweiPayUtil.getSignData and returns null when params or activity is
	 * null.
	 */
	public static String getSignData(Activity activity, Map<String, String> params) throws Exception
    {
        Object obj = null;
        if (params != null && activity != null)
        {
            ClassLoader classLoader = activity.getClassLoader();
            obj = ReflectUtil.invokeStaticMethod(classLoader, "com.android.huawei.pay.util.HuaweiPayUtil", "getSignData",
            		null, new Class[] { Map.class }, params);
        }
        return (String) obj;
    }
	
	/**
	 * Builds the string to sign locally. Keys are sorted ascending, the sign key is skipped, null
	 * values are left out, and the pairs are joined as key=value with '&'. For example,
	 * {productName=A, amount=1.00} gives amount=1.00&productName=A.
	 */
	public static String getSignData(Map<String, String> params)
    {
        StringBuffer content = new StringBuffer();

        // 按照key做首字母升序排列
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++)
        {
            String key = keys.get(i);
            if (HuaweiParam.SIGN.equals(key))
            {
                continue;
            }
            String value = params.get(key);
            if (value != null)
            {
                content.append((i == 0 ? "" : "&") + key + "=" + value);
            }

        }

        return content.toString();
    }
	
	/**
	 * Holds exactly the six fields to be signed. A null payInfo yields an empty map.
	 */
	public static Map<String, String> getSignParam(ThirdPayInfo payInfo){
		
		Map<String, String> maps = new HashMap<String, String>();
		if(payInfo != null){
			maps.put(HuaweiParam.USER_ID, HuaweiParam.HUAWEI_SDK_PAY_ID);
            maps.put(HuaweiParam.APPLICATION_ID, HuaweiParam.HUAWEI_SDK_APP_ID);
            maps.put(HuaweiParam.AMOUNT, payInfo.price);
            maps.put(HuaweiParam.PRODUCT_NAME, payInfo.produceName);
            maps.put(HuaweiParam.PRODUCT_DESC, payInfo.produceDesc);
            maps.put(HuaweiParam.REQUEST_ID, payInfo.orderId);
		}
		
		return maps;
	}
	
	/**
	 * Combines the signed fields with the signature, catalog, reserved data, orientation and a
	 * showLog flag. It returns an empty map when payInfo is null or StringsUtil.isValue rejects
	 * sign. The values are Objects because showLog is a Boolean.
	 */
	public static Map<String, Object> getPayInfo(ThirdPayInfo payInfo, String sign){
		Map<String, Object> payInfoMaps = new HashMap<String, Object>();
		if(payInfo != null && StringsUtil.isValue(sign)){
			payInfoMaps.put(HuaweiParam.AMOUNT, payInfo.price);
	        payInfoMaps.put(HuaweiParam.PRODUCT_NAME, payInfo.produceName);
	        payInfoMaps.put(HuaweiParam.REQUEST_ID, payInfo.orderId);
	        payInfoMaps.put(HuaweiParam.PRODUCT_DESC, payInfo.produceDesc);
	        payInfoMaps.put(HuaweiParam.USER_NAME, HuaweiParam.HUAWEI_SDK_USER_NAME);
	        payInfoMaps.put(HuaweiParam.APPLICATION_ID, HuaweiParam.HUAWEI_SDK_APP_ID);
	        payInfoMaps.put(HuaweiParam.USER_ID, HuaweiParam.HUAWEI_SDK_PAY_ID);
	        payInfoMaps.put(HuaweiParam.PAY_SIGN, sign);
	        payInfoMaps.put(HuaweiParam.SERVICE_CATALOG, "X6");
	        payInfoMaps.put(HuaweiParam.EXT_RESERVED, payInfo.cpParam);
	        payInfoMaps.put(HuaweiParam.SCREENT_ORIENT, HuaweiParam.HUAWEI_SDK_SCREEN_ORIENT);
	        payInfoMaps.put(HuaweiParam.SHOW_LOG, true);
		}
		return payInfoMaps;
	}
	
	/**
	 * Signs the UTF-8 bytes with SHA256withRSA through RSAUtil. Any exception, including one from
	 * a null content, is printed and yields null.
	 */
	public static String createGameSign(String content){
		String result = null;
		try {
			result = RSAUtil.sha256WithRsa(content.getBytes("UTF-8"), HuaweiParam.HUAWEI_SDK_PRIVATE_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Verifies the signature against the HuaweiParam public key. Any exception is swallowed and
	 * reported as false.
	 */
	public static boolean checkSign(String content, String sign){
		boolean result = false;
		try {
			result = RSAUtil.verify(content.getBytes("UTF-8"), HuaweiParam.HUAWEI_SDK_PUBLIC_KEY, sign);
		} catch (Exception e) {
		}
		return result;
	}
}
