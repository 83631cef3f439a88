/*
 * Wraps the UC payment and game SDKs behind IPayThird and reaches their classes only by
 * reflection. The calls depend on order: init() loads SDKCore and registers the environment, while
 * start() loads the game SDK class, its defaultSdk instance and the listener interface, sets
 * listeners and initialises with the meta-data app ID and key. pay() and exit() rely on the fields
 * these two methods fill in. The lifecycle hooks and applicationInit are empty.
 */
package com.brimeza.uc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.uc.callback.UcCallback;
import com.brimeza.uc.callback.UcExitCallback;
import com.brimeza.uc.callback.UcSdkPayInitCallbackListener;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class PayUc implements IPayThird {

	private static final String PAY_TYPE = "uc" ;
	/**
	 * Filled by init(); pay() makes its static pay call on this class.
	 */
	private Class<?> SDKCoreClass = null ;
	private Class<?> UCGameSdkClass = null ;
	/**
	 * Instance returned by the game SDK's static defaultSdk and set by start(); it receives the
	 * setCallback, init and exit calls.
	 */
	private Object defaultSdkObject = null ;
	/**
	 * Listener interface loaded by start(); pay() builds its proxies against it.
	 */
	private Class<?> SdkCallbackClass = null ;
	
	@Override
	public boolean isInit() {
		return PayUtils.hasAddThirdSdk("cn.uc.paysdk.SDKCore");
	}

	@Override
	public boolean init(Context context, Handler callback) {
		boolean flag = false ;
		try {
			SDKCoreClass = ReflectUtil.RefClass("cn.uc.paysdk.SDKCore") ;
			// registerEnvironment is looked up with an Application parameter type and is given the
			// context as that argument.
			ReflectUtil.invokeStaticMethod(SDKCoreClass, "registerEnvironment", new Class<?>[]{Application.class}, new Object[]{context}, null) ;
			flag = true ;
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause())) ;
		} 
		return flag;
	}

	@Override
	public String getPayType() {
		return PAY_TYPE;
	}

	@Override
	public void pay(final Activity context, ThirdPayInfo payInfo, final Handler callback) {
		// Order data goes to the SDK as Intent extras: app_name carries the configured app ID,
		// order_amount the price as given, and attach_info the order ID.
		Intent intent = new Intent();
		
		intent.putExtra("app_name",	UcUtil.getUcAppID(context));		
		intent.putExtra("order_amount",	payInfo.price);
		intent.putExtra("product_name", payInfo.produceName);	//商品名称
		intent.putExtra("attach_info",	payInfo.orderId);
		try {
			// Slot 1 is set again with a fresh listener proxy, as start() does, and a second proxy
			// of the same listener type, holding this call's Handler, goes to SDKCore.pay.
			InvocationHandler handler = new UcSdkPayInitCallbackListener(callback) ;
			Object sdkCallback = Proxy.newProxyInstance(context.getClassLoader(), new Class<?>[]{SdkCallbackClass}, handler) ;
			
			
		    ReflectUtil.invokeObjectMethod(UCGameSdkClass, defaultSdkObject, "setCallback", new Class<?>[]{int.class,Object.class}, new Object[]{1,sdkCallback}, null)  ; 
		    
		    InvocationHandler handlerPay = new UcSdkPayInitCallbackListener(callback) ;
		    Object payCallback = Proxy.newProxyInstance(context.getClassLoader(), new Class<?>[]{SdkCallbackClass}, handlerPay) ;
		    
			ReflectUtil.invokeStaticMethod(SDKCoreClass, "pay", new Class<?>[]{Activity.class,Intent.class,SdkCallbackClass}, new Object[]{context,intent,payCallback}, null) ;
		} catch (Exception e) {
			// Any failure, including a null listener interface when start() never ran, is logged
			// by its cause and reported as a pay failure.
			LogUtil.error(String.valueOf(e.getCause())) ;
			PayUtils.sendFailMessage(callback, "uc支付调用出错...");
		}
	}

	@Override
	public void start(Activity context, final Handler callback) {
		try {
			// Loads the game SDK class and its default instance; an exception here leaves these
			// fields null for later calls.
			UCGameSdkClass  = ReflectUtil.RefClass("cn.uc.gamesdk.sa.UCGameSdk") ;
			defaultSdkObject = ReflectUtil.invokeStaticMethod(UCGameSdkClass, "defaultSdk", new Class<?>[]{}, new Object[]{}, null) ;
			SdkCallbackClass = ReflectUtil.RefClass("cn.uc.paysdk.face.commons.SDKCallbackListener") ;
			
			InvocationHandler sdkHandler = new UcSdkPayInitCallbackListener(callback) ;
			Object sdkCallback = Proxy.newProxyInstance(context.getClassLoader(), new Class<?>[]{SdkCallbackClass}, sdkHandler) ;
			
			// Slot 1 takes the pay-side listener proxy, and slot 0 takes a UCCallbackListener
			// proxy backed by UcCallback with the same Handler.
			ReflectUtil.invokeObjectMethod(UCGameSdkClass, defaultSdkObject, "setCallback", new Class<?>[]{int.class,Object.class}, new Object[]{1,sdkCallback}, null) ;
			
			Class<?> UcCallbackClass = ReflectUtil.RefClass("cn.uc.gamesdk.sa.iface.open.UCCallbackListener") ;
			InvocationHandler ucHandler = new UcCallback(callback) ;
			Object ucCallback = Proxy.newProxyInstance(context.getClassLoader(), new Class<?>[]{UcCallbackClass}, ucHandler) ;
			ReflectUtil.invokeObjectMethod(UCGameSdkClass, defaultSdkObject, "setCallback", new Class<?>[]{int.class,Object.class}, new Object[]{0,ucCallback}, null) ;
			
			// The game SDK is initialised last, after both listeners are set, with the meta-data
			// app ID and key in a Bundle.
			Bundle b = new Bundle() ;
			b.putString("app_id", UcUtil.getUcAppID(context));
			b.putString("app_key", UcUtil.getUcAppKey(context));
			ReflectUtil.invokeObjectMethod(UCGameSdkClass, defaultSdkObject, "init", new Class<?>[]{Activity.class,Bundle.class}, new Object[]{context,b}, null) ;
		} catch (Exception e) {
			// Failures here are only logged; unlike pay() and exit(), nothing is sent to the
			// Handler.
			LogUtil.error(String.valueOf(e.getCause())) ;
		}
	}

	@Override
	public void onStart(Activity c) {
	}

	@Override
	public void onResume(Activity c) {
		
	}

	@Override
	public void onRetart(Activity c) {	
		
	}

	@Override
	public void onPause(Activity c) {
		
	}

	@Override
	public void onStop(Activity c) {
	}

	@Override
	public void onDestroy(Activity c) {
		
	}

	@Override
	public void onActivityResult(Activity c) {
		
	}

	@Override
	public void onNewIntent(Activity c, Intent i) {
		
	}

	@Override
	public void exit(Activity c, Handler callback) {
		try {
			// The exit listener is a UCCallbackListener proxy backed by UcExitCallback, passed
			// with the activity to the default instance's exit method.
			Class<?> exitCallbackClass = ReflectUtil.RefClass("cn.uc.gamesdk.sa.iface.open.UCCallbackListener")  ;
			InvocationHandler handler = new UcExitCallback(callback) ;
			Object exitCallback = Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[]{exitCallbackClass}, handler) ;
			ReflectUtil.invokeObjectMethod(UCGameSdkClass, defaultSdkObject, "exit", new Class<?>[]{Activity.class,exitCallbackClass}, new Object[]{c,exitCallback}, null) ;
		} catch (Exception e) {
			// If the exit call fails, the Handler still gets a success message.
			LogUtil.error(String.valueOf(e.getCause())) ;
			PayUtils.sendSuccessMessage(callback, "uc执行退出...");
		} 
	}

	@Override
	public void applicationInit(Context mContext) {
		
	}
}
