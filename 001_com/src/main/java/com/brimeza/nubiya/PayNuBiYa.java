/*
 * Implements the third-party pay interface for one channel by driving its SDK entirely through
 * reflection. init loads the SDK classes, fills an AppInfo object from meta-data read by
 * NuBiYAUtil and calls initSdk; it also stores the SingleGameSdk class in a field that pay and
 * start reuse, so init has to run before them. pay wraps NuBiYaPayCallbackListener in a dynamic
 * proxy of the SDK's listener interface and passes it with the order Bundle to doPay, and start
 * does the same for order confirmation.
 */
package com.brimeza.nubiya;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.nubiya.callback.NuBiYaOrderConfirm;
import com.brimeza.nubiya.callback.NuBiYaPayCallbackListener;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.Proxy;

/**
 * 努比亚支付 
 */
public class PayNuBiYa implements IPayThird {
	
	private static final String PAY_TYPE = "nubiya";
	/**
	 * Set only by init and null until then, so pay and start depend on init having run first.
	 */
	Class<?> SingleGameSdkClass = null;
	
	/**支付方式标识
	 * @return
	 */
	@Override
	public String getPayType() {
		return PAY_TYPE;
	}
	
	/**SDK操作初始化
	 * @param pContext
	 */
	@Override
	public boolean init(Context pContext,Handler mHandle) {
		boolean bFlag = true;
		try {
				Class<?> AppInfoClass = ReflectUtil.RefClass("cn.nubia.nbgame.sdk.entities.AppInfo");
				SingleGameSdkClass = ReflectUtil.RefClass("cn.nubia.nbgame.sdk.SingleGameSdk");
				Object mAppInfo = ReflectUtil.newInstance(AppInfoClass);
				String nbappid = NuBiYAUtil.getNuBiYaAppId(pContext);
				LogUtil.i("努比亚的appid为"+nbappid);
				String nbappkey = NuBiYAUtil.getNuBiYaAppKey(pContext);
				LogUtil.i("努比亚的appkey为"+nbappkey);
				String nbappsecret = NuBiYAUtil.getNuBiYaAppSecret(pContext);
				// Only whether the secret is set gets logged: "******" when present, "null"
				// otherwise.
				LogUtil.i("努比亚的appSecret为"+(nbappsecret != null ? "******" : null));
				if(mAppInfo != null){
					ReflectUtil.invokeObjectMethod(AppInfoClass, mAppInfo, "setAppId", new Class[]{String.class}, new Object[]{nbappid}, null);
					ReflectUtil.invokeObjectMethod(AppInfoClass, mAppInfo, "setAppKey", new Class[]{String.class}, new Object[]{nbappkey}, null);
					ReflectUtil.invokeObjectMethod(AppInfoClass, mAppInfo, "setAppKeySecret", new Class[]{String.class}, new Object[]{nbappsecret}, null);
					//初始化SDK
					ReflectUtil.invokeStaticMethod(SingleGameSdkClass, "initSdk", new Class[]{Context.class,AppInfoClass}, new Object[]{pContext,mAppInfo}, null);
				}
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
			bFlag = false;
		}
		return bFlag;
	}
	
	/**是否已经初始化
	 * @return
	 */
	@Override
	public boolean isInit() {
		// Depends only on whether the AppInfo class can be found, not on whether init has run.
		return PayUtils.hasAddThirdSdk("cn.nubia.nbgame.sdk.entities.AppInfo");
	}
	
	/**付费操作
	 * @param activity
	 */
	@Override
	public void pay(Activity activity,ThirdPayInfo payinfo,Handler mHandle) {
		try {
			Class<?> payCallbackListenerClass = ReflectUtil.RefClass("cn.nubia.nbgame.sdk.interfaces.PayCallbackListener");
			// The proxy implements the SDK's PayCallbackListener, so each callback the SDK makes
			// is routed to NuBiYaPayCallbackListener.invoke with this same handler.
			Object payCallBack = Proxy.newProxyInstance(
					activity.getClassLoader(), new Class[] { payCallbackListenerClass },
					new NuBiYaPayCallbackListener(activity,mHandle));
			Bundle orderBundle = NuBiYAUtil.getPayInfo(activity,payinfo);
			ReflectUtil.invokeStaticMethod(SingleGameSdkClass, "doPay", new Class[]{Activity.class,Bundle.class,payCallbackListenerClass}, new Object[]{activity,orderBundle,payCallBack} , null);
		}catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
			PayUtils.sendFailMessage(mHandle, "努比亚支付调用出错...");
		}
	}
	
	/**启动操作
	 * @param activity
	 */
	@Override
	public void start(Activity activity,Handler mHandle){
		try {
			Class<?> orderConfirmCallbackListenerClass = ReflectUtil.RefClass("cn.nubia.nbgame.sdk.interfaces.OrderConfirmCallbackListener");
			// Order confirmation is skipped when the listener interface cannot be resolved, and
			// errors below are only logged, with nothing sent to the handler.
			if(orderConfirmCallbackListenerClass != null){
				Object confirmCallBack = Proxy.newProxyInstance(
						activity.getClassLoader(), new Class[] { orderConfirmCallbackListenerClass },
						new NuBiYaOrderConfirm(activity));
				ReflectUtil.invokeStaticMethod(SingleGameSdkClass, "orderConfirm", new Class[]{Context.class,orderConfirmCallbackListenerClass}, new Object[]{activity,confirmCallBack}, null);
			}
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
		}
		
	}
	
	/**退出游戏
	 * 
	 */
	@Override
	public void exit(Activity activity,Handler mHandle){
		// Reports success at once without calling the SDK.
		PayUtils.sendSuccessMessage(mHandle, "努比亚执行退出回调...");
	}

	/**
	 * The lifecycle hooks from here on do nothing for this channel.
	 */
	@Override
	public void applicationInit(Context context) {
		
	}

	@Override
	public void onStart(Activity activity) {
		
	}

	@Override
	public void onResume(Activity activity) {
		
	}

	@Override
	public void onPause(Activity activity) {
		
	}

	@Override
	public void onStop(Activity activity) {
		
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
	}

	@Override
	public void onRetart(Activity activity) {
	}

	@Override
	public void onActivityResult(Activity activity) {
	}
}
