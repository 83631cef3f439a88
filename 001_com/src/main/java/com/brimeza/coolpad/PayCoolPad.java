/*
 * Drives the CoolPad pay SDK purely by reflection, looking up its classes by name at run time.
 * init reads the app id and key from manifest meta-data, calls the SDK's static init and keeps the
 * resolved class in CoolPayClass. pay reuses that class, fills the SDK's PayInfo through its
 * setters and passes a Proxy of PayResultListener backed by CoolPadCallback, which carries the
 * result to the handler. Every lifecycle hook is empty.
 */
package com.brimeza.coolpad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.coolpad.callback.CoolPadCallback;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.StringsUtil;
import com.util.Tool;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.Proxy;

/**
 * 酷派支付类，通过反射调用酷派sdk(com.yulong.paysdk)实现初始化、支付
 */
public class PayCoolPad implements IPayThird {

	private static final String PAY_TYPE = "coolpad";
	// sdk入口类、支付信息类和支付结果回调接口
	private static final String COOL_PAY_CLASS = "com.yulong.paysdk.CoolPay";
	private static final String PAY_INFO_CLASS = "com.yulong.paysdk.beens.PayInfo";
	private static final String PAY_RESULT_LISTENER = "com.yulong.paysdk.PayResultListener";
	// manifest meta-data
	private static final String COOLPAD_APP_ID = "coolpad_app_id";
	private static final String COOLPAD_APP_KEY = "coolpad_app_key";

	/**
	 * Set by init; pay needs it, so init must succeed first.
	 */
	private Class<?> CoolPayClass = null;

	@Override
	public String getPayType() {
		return PAY_TYPE;
	}

	/**
	 * Hands the app id and key from meta-data to the SDK's static init. Returns false when either
	 * is missing or the SDK is absent; the handler gets nothing, the SDK's init has no listener.
	 */
	@Override
	public boolean init(Context context, Handler handler) {
		boolean res = false;
		String appId = Tool.getMetaDataFromApplication(context, COOLPAD_APP_ID, null);
		String appKey = Tool.getMetaDataFromApplication(context, COOLPAD_APP_KEY, null);
		LogUtil.i("酷派的appid为" + appId);
		// A missing value returns false before any SDK class is touched, so CoolPayClass stays
		// null and a later pay sends the fail message.
		if (!StringsUtil.isValue(appId) || !StringsUtil.isValue(appKey)) {
			LogUtil.e("酷派的appid或appkey为空...");
			return res;
		}
		try {
			CoolPayClass = ReflectUtil.RefClass(COOL_PAY_CLASS);
			ReflectUtil.invokeStaticMethod(CoolPayClass, "init", new Class<?>[] { Context.class, String.class, String.class },
					new Object[] { context, appId, appKey }, null);
			LogUtil.i("酷派初始化成功...");
			// true only says that the static init call returned without throwing.
			res = true;
		} catch (Exception e) {
			LogUtil.error(e.toString());
		}
		return res;
	}

	@Override
	public boolean isInit() {
		// Only checks that the SDK class is present, not that init ran.
		return PayUtils.hasAddThirdSdk(COOL_PAY_CLASS);
	}

	@Override
	public void pay(Activity activity, ThirdPayInfo payInfo, Handler handler) {
		// One fail message covers both a missing order and an init that never set the class, so no
		// reflection is tried on a null class.
		if (payInfo == null || CoolPayClass == null) {
			PayUtils.sendFailMessage(handler, "酷派计费信息为空或未初始化...");
			return;
		}
		try {
			Class<?> payInfoClass = ReflectUtil.RefClass(PAY_INFO_CLASS);
			Object order = ReflectUtil.newInstance(payInfoClass);
			// 订单号、商品名称、价格("N.NN"元)
			ReflectUtil.invokeObjectMethod(payInfoClass, order, "setCpOrderId", new Class<?>[] { String.class },
					new Object[] { payInfo.orderId }, null);
			ReflectUtil.invokeObjectMethod(payInfoClass, order, "setName", new Class<?>[] { String.class },
					new Object[] { payInfo.produceName }, null);
			// The price string is passed unchanged, e.g. "6.00" from pay_points.json; unlike the
			// 360 request, it is not turned into fen.
			ReflectUtil.invokeObjectMethod(payInfoClass, order, "setPrice", new Class<?>[] { String.class },
					new Object[] { payInfo.price }, null);

			// The result reaches the handler through CoolPadCallback's onResult.
			Class<?> listenerClass = ReflectUtil.RefClass(PAY_RESULT_LISTENER);
			// Proxy requires the listener interface to be visible from the given class loader; the
			// activity's loader is used for that.
			Object listener = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[] { listenerClass },
					new CoolPadCallback(handler));
			ReflectUtil.invokeStaticMethod(CoolPayClass, "pay", new Class<?>[] { Activity.class, payInfoClass, listenerClass },
					new Object[] { activity, order, listener }, null);
		} catch (Exception e) {
			LogUtil.error(e.toString());
			// Any reflective error, from a missing class to a throwing pay, ends in this fail
			// message, so the handler still hears back.
			PayUtils.sendFailMessage(handler, "酷派支付调用出错...");
		}
	}

	@Override
	public void exit(Activity activity, Handler handler) {
		// The SDK has no exit; reports success at once.
		PayUtils.sendSuccessMessage(handler, "酷派执行退出...");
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
