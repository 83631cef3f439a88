/*
 * Adapts the IPayThird interface to an SDK reached only through reflection. init resolves the
 * Matrix class, and start resolves the container activity and registers an init listener through
 * Matrix.init. Lifecycle, exit and pay calls are forwarded to static Matrix methods by name.
 * Results come back through java.lang.reflect.Proxy instances backed by handler-based callback
 * classes. Forwarding uses MatrixClass, which is set by init, while exit and pay also use
 * ContainerActivity, which is set by start. Errors are logged rather than thrown.
 */
package com.brimeza.m360;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.m360.callback.Init360Callback;
import com.brimeza.m360.callback.M360PayCallback;
import com.brimeza.m360.callback.Quit360Callback;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.Proxy;

/**
 * 360支付类，通过反射调用360sdk实现初始化、支付、退出等业务
 */
public class Pay360 implements IPayThird {
	private static final String PAY_TYPE = "360";
	/**
	 * MatrixClass is set in init and ContainerActivity in start. Each stays null until its lookup
	 * succeeds.
	 */
	private Class<?> MatrixClass = null, ContainerActivity = null;

	/**
	 * Returns true only when the Matrix class is found. A missing class is logged and false is
	 * returned.
	 */
	@Override
	public boolean init(Context context, Handler handler) {
		boolean result = false;
		// 通过反射获取360sdk的Matrix类
		try {
			MatrixClass = ReflectUtil.RefClass("com.qihoo.gamecenter.sdk.matrix.Matrix");
			result = true;
		} catch (ClassNotFoundException e) {
			// String.valueOf turns a null cause into the text "null", so this log may not name the
			// missing class.
			LogUtil.error(String.valueOf(e.getCause()));
		}
		return result;
	}

	@Override
	public void applicationInit(Context context) {
	}

	@Override
	public String getPayType() {
		return PAY_TYPE;
	}

	/**
	 * Resolves the container activity and the MatrixCallBack interface, then passes a proxy of
	 * that interface, backed by Init360Callback, to Matrix.init. If any lookup throws, the
	 * exception is only logged and Matrix.init is never called.
	 */
	@Override
	public void start(Activity context, Handler handler) {
		try {
			// 通过类名获取class类
			ContainerActivity = ReflectUtil.RefClass("com.qihoo.gamecenter.sdk.activity.ContainerActivity");
			// The $ separates the nested type in its binary name, which is the form reflective
			// class lookup expects.
			Class<?> clazz = ReflectUtil.RefClass("com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr$MatrixCallBack");
			// 判断反射对象是否正常 执行真实的方法
			if (MatrixClass != null && ContainerActivity != null && clazz != null) {
				// 实例化动态代理通过接口执行函数回调
				Object listener = Proxy.newProxyInstance(context.getClassLoader(), new Class<?>[] { clazz },
						new Init360Callback(context, handler));
				// 通过反射调用Matrix的初始化方法
				ReflectUtil.invokeStaticMethod(MatrixClass, "init", new Class<?>[] { Activity.class, clazz },
						new Object[] { context, listener }, null);
			} else {
				// 调用类型或者回调接口未找到，可能是反射错误
				LogUtil.e("start函数反射出错...");
			}
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
		}
	}

	/**
	 * Each lifecycle method here forwards the Activity to the Matrix static method of the same
	 * name. There are two exceptions: onRetart calls onRestart, and onDestroy calls destroy
	 * declared with a Context parameter. Failures are only logged.
	 */
	@Override
	public void onResume(Activity context) {
		try {
			ReflectUtil.invokeStaticMethod(MatrixClass, "onResume", new Class<?>[] { Activity.class },
					new Object[] { context }, null);
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
		}
	}

	@Override
	public void onPause(Activity context) {
		try {
			ReflectUtil.invokeStaticMethod(MatrixClass, "onPause", new Class<?>[] { Activity.class },
					new Object[] { context }, null);
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
		}
	}

	@Override
	public void onNewIntent(Activity context, Intent intent) {
		try {
			ReflectUtil.invokeStaticMethod(MatrixClass, "onNewIntent", new Class<?>[] { Activity.class, Intent.class },
					new Object[] { context, intent }, null);
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
		}
	}

	/**
	 * Only the Activity is forwarded, with no request code or result data.
	 */
	@Override
	public void onActivityResult(Activity context) {
		try {
			ReflectUtil.invokeStaticMethod(MatrixClass, "onActivityResult", new Class<?>[] { Activity.class },
					new Object[] { context }, null);
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
		}
	}

	@Override
	public void onRetart(Activity context) {
		try {
			ReflectUtil.invokeStaticMethod(MatrixClass, "onRestart", new Class<?>[] { Activity.class },
					new Object[] { context }, null);
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
		}
	}

	@Override
	public void onStart(Activity context) {
		try {
			ReflectUtil.invokeStaticMethod(MatrixClass, "onStart", new Class<?>[] { Activity.class },
					new Object[] { context }, null);
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
		}
	}

	@Override
	public void onStop(Activity context) {
		try {
			ReflectUtil.invokeStaticMethod(MatrixClass, "onStop", new Class<?>[] { Activity.class },
					new Object[] { context }, null);
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
		}
	}

	@Override
	public void onDestroy(Activity context) {
		try {
			ReflectUtil.invokeStaticMethod(MatrixClass, "destroy", new Class<?>[] { Context.class },
					new Object[] { context }, null);
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
		}
	}

	/**
	 * Builds an intent for the container activity that carries the orientation flag and function
	 * code 2050. It then hands the intent and a Quit360Callback proxy to Matrix.invokeActivity.
	 */
	@Override
	public void exit(Activity context, Handler handler) {
		try {
			// 执行退出接口
			Bundle bundle = new Bundle();
			// 游戏是否是横屏
			bundle.putBoolean("screen_orientation", m360Util.isLandScape(context));
			bundle.putInt("function_code", 2050);
			// 添加必须的启动参数组装参数跳转函数
			Intent intent = new Intent(context, ContainerActivity);
			intent.putExtras(bundle);

			Class<?> clazz = ReflectUtil.RefClass("com.qihoo.gamecenter.sdk.common.IDispatcherCallback");
			// 实例化动态代理实现IDispatcherCallback接口
			Object listener = Proxy.newProxyInstance(context.getClassLoader(), new Class<?>[] { clazz },
					new Quit360Callback(handler));

			// The quit result comes back through Quit360Callback to the handler. If this call
			// throws, the handler hears that the game may exit.
			ReflectUtil.invokeStaticMethod(MatrixClass, "invokeActivity", new Class<?>[] { Context.class, Intent.class, clazz },
					new Object[] { context, intent, listener }, null);
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
			PayUtils.sendSuccessMessage(handler, "360执行退出...");
		}
	}

	/**
	 * Leaves intent building to m360Util.getPayIntent, using the order info and the container
	 * activity. It then launches the intent the same way exit does, but with an M360PayCallback
	 * proxy.
	 */
	@Override
	public void pay(Activity context, ThirdPayInfo info, Handler mHandle) {
		try {
			// 获取支付Intent对象
			Intent intent = m360Util.getPayIntent(context, info, ContainerActivity);

			Class<?> clazz = ReflectUtil.RefClass("com.qihoo.gamecenter.sdk.common.IDispatcherCallback");
			// 实例化动态代理实现IDispatcherCallback接口
			Object listener = Proxy.newProxyInstance(context.getClassLoader(), new Class<?>[] { clazz },
					new M360PayCallback(mHandle));
			// The payment result reaches mHandle through M360PayCallback. An exception is
			// reported to mHandle as a failure.
			ReflectUtil.invokeStaticMethod(MatrixClass, "invokeActivity", new Class<?>[] { Context.class, Intent.class, clazz },
					new Object[] { context, intent, listener }, null);
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
			PayUtils.sendFailMessage(mHandle, "360支付调用出错...");
		}
	}

	/**
	 * Checks only that the Matrix class is present, whether or not init or start succeeded.
	 */
	@Override
	public boolean isInit() {
		return PayUtils.hasAddThirdSdk("com.qihoo.gamecenter.sdk.matrix.Matrix");
	}
}
