/*
 * Drives the 4399 single-player operate SDK through reflection, and isInit reports whether its
 * main class is present. start builds the SDK config, creates a proxied recharge listener backed
 * by PayCallback4399, and initialises the SDK singleton, keeping the classes, singleton and
 * callback in fields. pay and onDestroy reuse those fields, so start must run first.
 */
package com.brimeza.m4399;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.m4399.callback.PayCallback4399;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.Tool;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.Proxy;

public class Pay4399 implements IPayThird{

	private static final String PAY_TYPE = "4399";
	Class<?> SingleOperateCenterClass = null;
	Class<?> OperateCenterConfigClass = null;
	Object mOpeCenterObject = null;
	/** The recharge listener's handler: each pay hands it the handler that waits for its answer. */
	PayCallback4399 mPayCallback = null;
	
	@Override
	public String getPayType() {
		return PAY_TYPE;
	}

	@Override
	public boolean isInit() {
		return PayUtils.hasAddThirdSdk("cn.m4399.operate.SingleOperateCenter");
	}

	@Override
	public void applicationInit(Context context) {
		
	}

	@Override
	public boolean init(Context context, Handler handler) {
		// No work is done here; all SDK setup happens in start.
		return true;
	}

	@Override
	public void start(Activity activity, Handler handler) {
		try {
			// Orientation and game key come from manifest meta-data; Util4399 supplies their
			// fallbacks.
			int screenType = Util4399.getScreenType(activity);
			String gameKey = Util4399.getGameKey(activity);

			SingleOperateCenterClass = ReflectUtil.RefClass("cn.m4399.operate.SingleOperateCenter");
			OperateCenterConfigClass = ReflectUtil.RefClass("cn.m4399.operate.OperateCenterConfig");
			Class<?> builderClass = ReflectUtil.RefClass("cn.m4399.operate.OperateCenterConfig$Builder");
			// Static getInstance with no arguments returns the SDK singleton, kept in
			// mOpeCenterObject for later calls.
			mOpeCenterObject = ReflectUtil.invokeStaticMethod(SingleOperateCenterClass, "getInstance", new Class<?>[]{},
					new Object[]{}, null);
			Object builder = ReflectUtil.newInstance(builderClass, new Class<?>[]{Context.class}, new Object[]{activity});
			// The builder setters run in turn before build is invoked: debug off, orientation and
			// game key from meta-data, excess support on, and the app name as the game name.
			ReflectUtil.invokeObjectMethod(builderClass, builder, "setDebugEnabled", new Class<?>[]{boolean.class}, new Object[]{false}, null);
			ReflectUtil.invokeObjectMethod(builderClass, builder,"setOrientation", new Class<?>[]{int.class}, new Object[]{screenType}, null);
			ReflectUtil.invokeObjectMethod(builderClass, builder,"setSupportExcess", new Class<?>[]{boolean.class}, new Object[]{true}, null);
			ReflectUtil.invokeObjectMethod(builderClass, builder,"setGameKey", new Class<?>[]{String.class}, new Object[]{gameKey}, null);
			ReflectUtil.invokeObjectMethod(builderClass, builder,"setGameName", new Class<?>[]{String.class}, new Object[]{Tool.getAppName(activity)}, null);
			ReflectUtil.invokeObjectMethod(builderClass, builder, "build", new Class<?>[]{}, new Object[]{}, null);
			Class<?> rechargeListenerClass = ReflectUtil.RefClass("cn.m4399.operate.SingleOperateCenter$SingleRechargeListener");
			// The assignment inside the call keeps the callback in mPayCallback so pay can later
			// redirect it; the proxy implements the SDK's nested recharge listener interface.
			Object rechargeListener = Proxy.newProxyInstance(activity.getClassLoader(),
					new Class<?>[] {rechargeListenerClass}, mPayCallback = new PayCallback4399(handler));
			ReflectUtil.invokeObjectMethod(SingleOperateCenterClass, mOpeCenterObject, "init", new Class<?>[]{Activity.class, rechargeListenerClass}, new Object[]{activity, rechargeListener}, null);

		} catch (Exception e) {
			// Any failure here is only logged by its cause, and no message reaches the handler.
			LogUtil.error(String.valueOf(e.getCause()));
		}
	}

	@Override
	public void exit(Activity activity, Handler handler) {
		// Exit needs no SDK call and reports success at once.
		PayUtils.sendSuccessMessage(handler, "4399执行退出接口...");
	}

	@Override
	public void pay(Activity activity, ThirdPayInfo payInfo, Handler handler) {
		try {
			// Retargets the shared callback first so the delivery answer reaches this payment's
			// handler; if start never ran, the null callback throws and the catch below sends a
			// fail message.
			mPayCallback.setHandler(handler);
			// The price and product name are passed as strings; success arrives later through the
			// callback, not from this call.
			ReflectUtil.invokeObjectMethod(SingleOperateCenterClass, mOpeCenterObject, "recharge", new Class<?>[]{Context.class, String.class, String.class}, new Object[]{
					activity,payInfo.price, payInfo.produceName}, null);
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
			PayUtils.sendFailMessage(handler, "4399支付调用出错...");
		}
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
		try {
			ReflectUtil.invokeObjectMethod(SingleOperateCenterClass, mOpeCenterObject, "destroy", new Class<?>[]{}, new Object[]{}, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRetart(Activity activity) {
		
	}

	@Override
	public void onNewIntent(Activity activity,Intent intent) {
	}

	@Override
	public void onActivityResult(Activity activity) {
		
	}


}
