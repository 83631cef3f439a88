/*
 * Connects the app's payment interface to the Xiaomi game SDK, reaching every SDK class and method
 * by reflection. init builds an MiAppInfo from XiaoMiUtil values and calls the SDK's static Init.
 * start resolves the listener interfaces and the SDK singleton into fields that login, payXiaoMi
 * and isLogin read, so it must run before them. pay logs in first unless a static flag records an
 * earlier successful login, then builds an MiBuyInfo and calls miUniPay with a proxied listener.
 * Results return as messages on the caller's Handler.
 */
package com.brimeza.xiaomi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.brimeza.xiaomi.callback.LoginCallback;
import com.brimeza.xiaomi.callback.XiaoMiLoginListener;
import com.brimeza.xiaomi.callback.XiaoMiPayCallback;
import com.util.LogUtil;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.Proxy;

/**
 * 小米代码实现
 */
public class PayXiaoMi implements IPayThird {

	private static final String PAY_TYPE = "xiaomi";

	private Class<?> MiCommplatformClass = null;// 小米主类

	private Class<?> XiaoMiPayListenerClass = null;// 小米支付回调

	private Class<?> XiaoMiLoginListenerClass = null;// 小米登录回调
	/**
	 * Static, so one successful login is shared by all instances for the life of the process. Only
	 * pay's login callback sets it.
	 */
	private static boolean isLoginSuccess = false;// 是否登录成功的标志

	private Object MiCommplatformObject = null;// 小米主类的实例对象

	@Override
	public String getPayType() {
		return PAY_TYPE;
	}

	@Override
	public boolean isInit() {
		try {
			// Loading the class only checks that the SDK is present; as a side effect it also
			// fills MiCommplatformClass.
			MiCommplatformClass = Class
					.forName("com.xiaomi.gamecenter.sdk.MiCommplatform");
			return true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return false;
		}

	}

	@Override
	public boolean init(Context context, Handler callback) {
		String appId = XiaoMiUtil.getXiaoMiAppId(context);
		LogUtil.i("小米appid" + appId);
		String appKey = XiaoMiUtil.getXiaoMiAppKey(context);
		// The key itself is never logged; only whether it is present.
		LogUtil.i("小米appKey" + (appKey != null ? "******" : null));
		try {
			MiCommplatformClass = ReflectUtil
					.RefClass("com.xiaomi.gamecenter.sdk.MiCommplatform");
			Class<?> MiAppInfoClass = ReflectUtil
					.RefClass("com.xiaomi.gamecenter.sdk.entry.MiAppInfo");

			// MiAppInfo is filled with id and key before Init, which receives it together with the
			// context.
			Object appInfo = ReflectUtil.newInstance(MiAppInfoClass);

			ReflectUtil.invokeObjectMethod(MiAppInfoClass, appInfo, "setAppId",
					new Class[] { String.class },
					new Object[] { appId }, null);
			ReflectUtil.invokeObjectMethod(MiAppInfoClass, appInfo,
					"setAppKey", new Class[] { String.class },
					new Object[] { appKey }, null);

			ReflectUtil.invokeStaticMethod(MiCommplatformClass, "Init",
					new Class[] { Context.class, MiAppInfoClass }, new Object[] { context,
							appInfo }, null);
			return true;
		} catch (Exception e) {
			// Only the cause is logged, which is the wrapped error when the failure came from
			// inside an invoked method.
			LogUtil.error(String.valueOf(e.getCause()));
			return false;
		}

	}

	/**
	 * No work is needed at application start; the lifecycle hooks below are empty as well.
	 */
	@Override
	public void applicationInit(Context context) {

	}

	@Override
	public void start(final Activity activity, final Handler callback) {
		try {
			// These fields are read later by login and payXiaoMi; if resolving fails here, they
			// stay null and those calls report failure.
			XiaoMiPayListenerClass = ReflectUtil
					.RefClass("com.xiaomi.gamecenter.sdk.OnPayProcessListener");
			XiaoMiLoginListenerClass = ReflectUtil
					.RefClass("com.xiaomi.gamecenter.sdk.OnLoginProcessListener");
			MiCommplatformObject = ReflectUtil
					.invokeStaticMethod(
							"com.xiaomi.gamecenter.sdk.MiCommplatform",
							"getInstance", null);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void pay(final Activity activity, final ThirdPayInfo info,
			final Handler callback) {
		// 未登录时先登录，登录成功后再支付
		if (!isLoginSuccess) {
			// Payment continues only from inside the login callback, so it runs after the SDK
			// answers, not right away.
			login(activity, new LoginCallback() {

				@Override
				public void onSuccess(int code, String msg) {
					// Only code 0 marks the login as done and goes on to pay.
					if (code == 0) {
						isLoginSuccess = true;
						payXiaoMi(activity, info, callback);
					}
				}

				@Override
				public void onFail(int code, String msg) {
					LogUtil.e("登录失败，请重新尝试...");
					isLoginSuccess = false;
					PayUtils.sendFailMessage(callback, "登录失败，请重新尝试...");
				}
			});
		} else {
			payXiaoMi(activity, info, callback);
		}

	}

	@Override
	public void exit(Activity activity, Handler callback) {
		// Exit reports success at once, without calling the SDK.
		PayUtils.sendSuccessMessage(callback, "小米执行退出回调...");
	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public void onActivityResult(Activity activity) {

	}

	@Override
	public void onRetart(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	/**
	 * 小米登录接口
	 */
	private void login(final Activity activity, LoginCallback callback) {
		try {
			// The proxy needs XiaoMiLoginListenerClass from start; if it is still null,
			// newProxyInstance throws and the callback hears that login failed.
			Object xiaoMiLoginListener = Proxy.newProxyInstance(
					activity.getClassLoader(),
					new Class[] { XiaoMiLoginListenerClass },
					new XiaoMiLoginListener(callback));

			// Both fields come from earlier calls (isInit or init, then start); a missing one
			// means login cannot be attempted.
			if (MiCommplatformObject != null && MiCommplatformClass != null) {
				ReflectUtil.invokeObjectMethod(MiCommplatformClass, MiCommplatformObject, "miLogin",
						new Class[] { Activity.class, XiaoMiLoginListenerClass },
						new Object[] { activity, xiaoMiLoginListener }, null);
			} else {
				LogUtil.i("反射出错，登录账号失败...");
				callback.onFail(-1, "反射出错，登录账号失败...");
			}

		} catch (Exception e) {
			e.printStackTrace();
			callback.onFail(-1, "反射出错，登录账号失败...");
		}
	}

	/**
	 * 小米支付接口
	 * 
	 * @param activity
	 * @param info
	 * @param callback
	 */
	public void payXiaoMi(Activity activity, ThirdPayInfo info, Handler callback) {
		if (info != null) {
			try {
				Class<?> MiBuyInfoClass = ReflectUtil
						.RefClass("com.xiaomi.gamecenter.sdk.entry.MiBuyInfo");
				Object MiBuyInfoObject = ReflectUtil.newInstance(MiBuyInfoClass);

				// The order id is the current time in milliseconds, written as decimal text.
				String orderId = String.valueOf(System.currentTimeMillis());
				ReflectUtil.invokeObjectMethod(MiBuyInfoClass, MiBuyInfoObject, "setCpOrderId",
						new Class[] { String.class },
						new Object[] { orderId }, null);
				ReflectUtil.invokeObjectMethod(MiBuyInfoClass, MiBuyInfoObject,
						"setCpUserInfo", new Class[] { String.class },
						new Object[] { info.cpParam }, null);
				ReflectUtil.invokeObjectMethod(MiBuyInfoClass, MiBuyInfoObject,
						"setProductCode",
						new Class[] { String.class },
						new Object[] { info.payCode }, null);
				// Each purchase is for exactly one unit of the product code.
				ReflectUtil.invokeObjectMethod(MiBuyInfoClass, MiBuyInfoObject,
						"setCount", new Class[] { int.class },
						new Object[] { 1 }, null);

				// The pay listener interface also comes from start; when it is null, creating the
				// proxy throws and the catch below reports failure.
				Object payProxy = Proxy.newProxyInstance(
						activity.getClassLoader(),
						new Class[] { XiaoMiPayListenerClass },
						new XiaoMiPayCallback(callback));

				// The SDK result reaches callback through XiaoMiPayCallback; an exception here
				// is reported to callback as a failure.
				ReflectUtil.invokeObjectMethod(
						MiCommplatformClass,
						MiCommplatformObject, "miUniPay",
						new Class[] { Activity.class, MiBuyInfoClass,
								XiaoMiPayListenerClass },
						new Object[] { activity, MiBuyInfoObject, payProxy },
						null);
			} catch (Exception e) {
				e.printStackTrace();
				PayUtils.sendFailMessage(callback, "小米支付调用出错...");
			}

		} else {
			String msg = "计费信息为空,无法正常计费...";
			LogUtil.i(msg);
			PayUtils.sendFailMessage(callback, msg);
		}
	}

	/**
	 * 判断是否登录的标志
	 * 
	 * @return true表述在登录的状态，false表示未登录状态
	 */
	public boolean isLogin() {
		// Stays false when reflection throws or returns null, so any error reads as "not logged
		// in".
		boolean isLogin = false;
		Object res = null;
		try {
			res = ReflectUtil.invokeObjectMethod(MiCommplatformClass, MiCommplatformObject,
					"isMiAccountLogin", new Class[] {}, new Object[] {},
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (res != null) {
			isLogin = (Boolean) res;
		}
		return isLogin;
	}

}
