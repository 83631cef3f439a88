/*
 * Drives the Gionee game SDK's GamePlatform purely by reflection. init reads the app key from
 * meta-data, starts the plugin with a Proxy of InitPluginCallback and keeps the resolved class in
 * GamePlatformClass. pay needs that class and sends a Bundle order with a PayCallback proxy; exit
 * shows the SDK's quit dialog with a QuitGameCallback proxy. Each proxy is backed by the matching
 * callback class, which turns the SDK's answers into handler messages.
 */
package com.brimeza.jinli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.jinli.callback.JnLiQuitGameCallback;
import com.brimeza.jinli.callback.JniLiInitPluginCallback;
import com.brimeza.jinli.callback.JniLiPayCallback;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.StringsUtil;
import com.util.Tool;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.Proxy;

/**
 * 金立支付类，通过反射调用金立sdk(com.gionee.gamesdk)实现插件初始化、支付、退出
 */
public class PayjinLi implements IPayThird {

	private static final String PAY_TYPE = "jinli";
	// sdk入口类和三个回调接口
	private static final String GAME_PLATFORM_CLASS = "com.gionee.gamesdk.GamePlatform";
	private static final String INIT_PLUGIN_CALLBACK = "com.gionee.gamesdk.callback.InitPluginCallback";
	private static final String PAY_CALLBACK = "com.gionee.gamesdk.callback.PayCallback";
	private static final String QUIT_GAME_CALLBACK = "com.gionee.gamesdk.callback.QuitGameCallback";
	// manifest meta-data
	private static final String JINLI_APP_KEY = "jinli_app_key";

	/**
	 * Set by init; pay needs it, so init must succeed first.
	 */
	private Class<?> GamePlatformClass = null;

	@Override
	public String getPayType() {
		return PAY_TYPE;
	}

	/**
	 * Starts the SDK's plugin with the app key from meta-data. The plugin's readiness reaches the
	 * handler through JniLiInitPluginCallback (success on event 0).
	 */
	@Override
	public boolean init(Context context, Handler handler) {
		boolean res = false;
		String appKey = Tool.getMetaDataFromApplication(context, JINLI_APP_KEY, null);
		// An absent key returns false at once; no listener is made, so the handler gets nothing
		// from init.
		if (!StringsUtil.isValue(appKey)) {
			LogUtil.e("金立的appkey为空...");
			return res;
		}
		try {
			GamePlatformClass = ReflectUtil.RefClass(GAME_PLATFORM_CLASS);
			Class<?> initClass = ReflectUtil.RefClass(INIT_PLUGIN_CALLBACK);
			// Built with the context's class loader, which must see the SDK's callback interface;
			// the listener, not this method, reports the plugin's readiness.
			Object listener = Proxy.newProxyInstance(context.getClassLoader(), new Class<?>[] { initClass },
					new JniLiInitPluginCallback(handler));
			ReflectUtil.invokeStaticMethod(GamePlatformClass, "init", new Class<?>[] { Context.class, String.class, initClass },
					new Object[] { context, appKey, listener }, null);
			LogUtil.i("金立执行插件初始化...");
			// true means only that init was called without an exception; the plugin's readiness is
			// known only when the listener answers.
			res = true;
		} catch (Exception e) {
			LogUtil.error(e.toString());
		}
		return res;
	}

	@Override
	public boolean isInit() {
		// Only checks that the SDK class is present, not that init ran.
		return PayUtils.hasAddThirdSdk(GAME_PLATFORM_CLASS);
	}

	@Override
	public void pay(Activity activity, ThirdPayInfo payInfo, Handler handler) {
		// Checked first, so a missing order or a missing init gives one fail message and no
		// reflective call on a null class.
		if (payInfo == null || GamePlatformClass == null) {
			PayUtils.sendFailMessage(handler, "金立计费信息为空或未初始化...");
			return;
		}
		try {
			// 订单号、商品名称、价格("N.NN"元)
			Bundle order = new Bundle();
			order.putString("orderId", payInfo.orderId);
			order.putString("subject", payInfo.produceName);
			// The amount is the price string unchanged, e.g. "6.00", with no conversion to fen.
			order.putString("amount", payInfo.price);
			Class<?> payClass = ReflectUtil.RefClass(PAY_CALLBACK);
			// onSuccess / onFail(code, message) reach the handler through JniLiPayCallback.
			Object listener = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[] { payClass },
					new JniLiPayCallback(handler));
			ReflectUtil.invokeStaticMethod(GamePlatformClass, "pay", new Class<?>[] { Activity.class, Bundle.class, payClass },
					new Object[] { activity, order, listener }, null);
		} catch (Exception e) {
			LogUtil.error(e.toString());
			// Any reflective error, from a missing class to a throwing pay, ends here, so the
			// handler still gets an answer.
			PayUtils.sendFailMessage(handler, "金立支付调用出错...");
		}
	}

	/**
	 * The SDK's quit dialog answers through JnLiQuitGameCallback: quit is success, cancel is
	 * failure.
	 */
	@Override
	public void exit(Activity activity, Handler handler) {
		try {
			Class<?> quitClass = ReflectUtil.RefClass(QUIT_GAME_CALLBACK);
			Object listener = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[] { quitClass },
					new JnLiQuitGameCallback(handler));
			// Looked up by class name rather than through GamePlatformClass, so exit does not
			// depend on init having run.
			ReflectUtil.invokeStaticMethod(GAME_PLATFORM_CLASS, "quit", null, new Class<?>[] { Activity.class, quitClass },
					activity, listener);
		} catch (Exception e) {
			LogUtil.error(e.toString());
			// Without the SDK's dialog the game still exits.
			PayUtils.sendSuccessMessage(handler, "金立执行退出...");
		}
	}

	/**
	 * Nothing runs on these hooks for this channel.
	 */
	@Override
	public void start(Activity activity, Handler handler) {
	}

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
	public void onRetart(Activity activity) {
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
	public void onActivityResult(Activity activity) {
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
	}
}
