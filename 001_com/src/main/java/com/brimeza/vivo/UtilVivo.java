/*
 * Reads the payment settings from application metadata and assembles the signed request parameters
 * for an order. With no context, the getters fall back to a fixed literal, null or false.
 * makeRequestVivoData calls these getters and signs the order fields with VivoSignUtils, using the
 * sign key from metadata. It returns 11 name-value pairs: the same fields plus signature and
 * signMethod.
 */
package com.brimeza.vivo;

import android.annotation.SuppressLint;
import android.content.Context;

import com.info.ThirdPayInfo;
import com.brimeza.util.vivo.VivoSignUtils;
import com.util.LogUtil;
import com.util.Tool;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * @TODO 工具类
 *
 */

public class UtilVivo {
	/**
	 * These constants are metadata key names, not the setting values. Each getter looks its key up
	 * through Tool.getMetaDataFromApplication.
	 */
	private static final String VIVO_APPID = "APP_ID";  //vivo的appid
	private static final String VIVO_SIGNKEY = "SIGN_KEY";  //vivo的signKey
	private static final String VIVO_STOREID = "STORE_ID";  //vivo的storeid
	private static final String VIVO_CALLBACK_URL = "vivo_callback_url";  //vivo的回调地址
	
	private static final String IS_SUPPORT_WEIXIN = "vivo_issupport_weixin";  //vivo的微信是否支持
	
	
	/**
	 * This gives a 14-digit local timestamp that runs from the year down to the seconds.
	 */
	private static final String TIME_FORMAT = "yyyyMMddHHmmss";   //时间戳
	
	
	
	/**
	 * @param context
	 * @return
	 * @TODO 获取callbackurl(vivo支付回调接口)
	 */
	public static String getCallBackUrl(Context context){
		if(context != null){
			return Tool.getMetaDataFromApplication(context, VIVO_CALLBACK_URL, null);
		}
		return null;
	}
	
	/**
	 * Unlike the sign key and store ID getters, which pass "", this one passes null as the third
	 * argument to the metadata lookup.
	 */
	public  static String getVivoAppId(Context context){
		String appId;
		if(context != null){
			appId = Tool.getMetaDataFromApplication(context, VIVO_APPID,null);
		}
		else {
			appId = "YOUR_APP_ID";
		}
		LogUtil.i("获取到的appid为" + appId);
		return appId;
	}

	public  static String getVivoSignKey(Context context){
		String signKey;
		if(context != null){
			signKey = Tool.getMetaDataFromApplication(context, VIVO_SIGNKEY,"");
		}
		else {
			signKey = "YOUR_SIGN_KEY";
		}
		// 不在日志中输出签名密钥
		LogUtil.i("获取到signKey");
		return signKey;
	}

	public static String getVivoStoreId(Context context){
		String storeId;
		if(context != null){
			storeId = Tool.getMetaDataFromApplication(context, VIVO_STOREID,"");
		}
		else {
			
			storeId = "YOUR_STORE_ID";
		}
		
		LogUtil.i("获取到的StoreIdd为" + storeId);
		return storeId;
	}
	
	public static boolean isSupportWeiXin(Context context){
		if(context != null){
			// Boolean.valueOf yields true only for "true" in any letter case. Any other value,
			// including null, gives false.
			return Boolean.valueOf(Tool.getMetaDataFromApplication(context, IS_SUPPORT_WEIXIN, "false"));
		}
		return false;
	}
	
	/**
	 * @TODO 获取签名，并生成请求参数...
	 */
	@SuppressLint("SimpleDateFormat")
	public static NameValuePair[] makeRequestVivoData(Context context, ThirdPayInfo payInfo){
		//时间格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMAT);
        //用于请求数据参数
        NameValuePair[] nameValuePairs = new NameValuePair[11];
        
        //临时变量，用于获取签名参数
        Map<String, String> keyValues = new HashMap<String, String>();
		//回调地址
        keyValues.put("notifyUrl", getCallBackUrl(context));
        //以元为单位的价格，例:20 、10.5，统一为xxx.xx格式
        String orderAmount = new BigDecimal(payInfo.price).setScale(2, RoundingMode.HALF_UP).toPlainString();
        // The price is rounded half-up to two decimals, for example "10.5" becomes "10.50" and
        // "9.995" becomes "10.00". A null or non-numeric price throws before any pair is built.
        // The same string is both signed and sent.
        keyValues.put("orderAmount",orderAmount);
        //储值对象描述
        keyValues.put("orderDesc", payInfo.produceDesc);
       //储值对象名称
        keyValues.put("orderTitle", payInfo.produceName);
        //生产订单号时间
        String orderTime = simpleDateFormat.format(new Date());
        // The time is read once and reused for the signed map and for pair 4, so the two values
        // cannot differ.
        keyValues.put("orderTime", orderTime);
      //服务号  	
        keyValues.put("storeId", getVivoStoreId(context));
        //应用ID
        keyValues.put("appId", getVivoAppId(context));
        //订单号
        keyValues.put("storeOrder", payInfo.orderId);
        //版本
        keyValues.put("version", "1.0");
        //签名
        String signature = VivoSignUtils.getVivoSign(keyValues, getVivoSignKey(context));
        
        //以下参数用于提交数据
        nameValuePairs[0] = new BasicNameValuePair("notifyUrl",  getCallBackUrl(context)); 
        nameValuePairs[1] = new BasicNameValuePair("orderAmount", orderAmount);
        nameValuePairs[2] = new BasicNameValuePair("orderDesc", payInfo.produceDesc);
        nameValuePairs[3] = new BasicNameValuePair("orderTitle", payInfo.produceName);
        nameValuePairs[4] = new BasicNameValuePair("orderTime", orderTime);
        // Pairs 5 and 6 are the only keys that were not in the signed map.
        nameValuePairs[5] = new BasicNameValuePair("signature", signature);
        nameValuePairs[6] = new BasicNameValuePair("signMethod", "MD5");  
        nameValuePairs[7] = new BasicNameValuePair("storeId", getVivoStoreId(context));
        nameValuePairs[8] = new BasicNameValuePair("appId", getVivoAppId(context));
        nameValuePairs[9] = new BasicNameValuePair("storeOrder", payInfo.orderId);
        nameValuePairs[10] = new BasicNameValuePair("version", "1.0");
        
        for (int i = 0; i < nameValuePairs.length; i++) {
			LogUtil.i("nameValuePairs" + i + "="+nameValuePairs[i]);
		}
        // All 11 slots are filled by this point, so problems reach the caller as exceptions and
        // never as a short or null array.
        return nameValuePairs;
        
	}
}
