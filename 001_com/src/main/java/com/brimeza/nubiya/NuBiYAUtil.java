/*
 * Reads the channel's app id, key, secret and SMS flag from application meta-data and builds the
 * order Bundle for a pay call, signing it with the SDK's static doSign method found by reflection.
 * Both getPayInfo and the success helper reach cn.nubia.nbgame.sdk.SingleGameSdk by class name.
 */
package com.brimeza.nubiya;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.Tool;
import com.util.reflect.ReflectUtil;

public class NuBiYAUtil {
	
	/**
	 * Returns null when context is null, and passes null as the fallback when the meta-data key is
	 * absent; the key and secret getters below follow the same pattern.
	 */
	public static String getNuBiYaAppId(Context context) {
		String appId = null;
		if (context != null)
			appId = Tool.getMetaDataFromApplication(context, "nubiya_appid",
				null);
		return appId;
	}

	public static String getNuBiYaAppKey(Context context) {
		String appKey = null;
		if (context != null)
			appKey = Tool.getMetaDataFromApplication(context, "nubiya_appkey",
				null);
		return appKey;
	}

	public static String getNuBiYaAppSecret(Context pContext) {
		String appSecret = null;
		if (pContext != null)
			appSecret = Tool.getMetaDataFromApplication(pContext,
				"nubiya_app_key_secret", null);
		return appSecret;
	}	
	
	/**
	 * 获取支付数据
	 * @param activity
	 * @return
	 */
	public static Bundle getPayInfo(Activity activity, ThirdPayInfo payinfo) {
		String nbappid = getNuBiYaAppId(activity);
		String nbappkey = getNuBiYaAppKey(activity);
		String nbsecret = getNuBiYaAppSecret(activity);
		String date = String.valueOf(System.currentTimeMillis());
		Bundle mBundle = new Bundle();
		mBundle.putString("app_id", nbappid);
		mBundle.putString("cp_order_id", payinfo.orderId);
		mBundle.putString("product_name", payinfo.produceName);
		mBundle.putString("product_des", payinfo.produceDesc);
		mBundle.putString("number", "1");
		mBundle.putString("amount",payinfo.price);//价格
		mBundle.putString("data_timestamp", date);
		try {
			// doSign receives the Bundle while it holds only the seven fields above, so the keys
			// added afterwards are not in it at signing time.
			Object orderSign = ReflectUtil.invokeStaticMethod("cn.nubia.nbgame.sdk.SingleGameSdk", "doSign", null, new Class[]{Bundle.class,String.class}, mBundle,nbsecret);
			// When the signature is null, or the reflective call throws, the partly filled Bundle
			// is still returned, without cp_order_sign.
			if(orderSign != null){
				mBundle.putString("app_key", nbappkey);
				mBundle.putString("price",payinfo.price);//价格
				mBundle.putString("product_id",payinfo.payCode);
				mBundle.putString("product_unit", "个");
				mBundle.putString("cp_order_sign", (String) orderSign);
				mBundle.putString("channel_dis", "1");
				mBundle.putBoolean("sms_pay_enabled", isSmsEnable(activity));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mBundle;
	}
	/**
	 * 判断短信是否开启
	 * @param context
	 * @return
	 */
	public static boolean isSmsEnable(Context context){
		Boolean sms_pay_enable = false;
		if(context != null){
		// Boolean.valueOf is true only for "true" in any letter case, so "TRUE" enables SMS pay
		// while "1" or "yes" leave it false.
		sms_pay_enable = Boolean.valueOf(Tool.getMetaDataFromApplication(context, "nubiya_is_sms_enable", "false"));
		}
		LogUtil.i("努比亚是否开启短信支付"+String.valueOf(sms_pay_enable));
		return sms_pay_enable;
	}
	
	/**
	 * 成功之后调用dealDone
	 * @param mContext
	 * @param orderId
	 * @param mHandle
	 * @param string
	 * @throws Exception 
	 */
	public static void sendNuBiYaSuccessMes(Context mContext, String orderId,
			Handler mHandle, String string) throws Exception {
		if(mContext != null){
			// dealDone runs before the success message, so if this reflective call throws, no
			// success is reported and the exception reaches the caller.
			ReflectUtil.invokeStaticMethod("cn.nubia.nbgame.sdk.SingleGameSdk", "dealDone", null, new Class[]{Context.class,String.class}, mContext,orderId);
		}
		PayUtils.sendSuccessMessage(mHandle, string);
	}
}
