/*
 * Turns calls on a dynamic proxy into messages on the Handler given to the constructor.
 * onExitConfirm sends a success message and onExitCancel sends a cancel message. Any other method
 * name is ignored, and every call returns null.
 */
package com.brimeza.vivo.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * vivo退出接口与取消接口的回调
 */
public class MyVivoExitCallback implements InvocationHandler {

	private Handler callback = null;

	public MyVivoExitCallback(Handler callback) {
		this.callback = callback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		if ("onExitConfirm".equals(method.getName())) {
			LogUtil.i("vivo执行退出接口...");
			PayUtils.sendSuccessMessage(callback, "执行vivo退出...");
		} else if ("onExitCancel".equals(method.getName())) {
			LogUtil.i("vivo执行取消接口...");
			PayUtils.sendCancelMessage(callback, "执行vivo取消....");

		}
		// A null return fits void listener methods; a proxied method with a primitive return type
		// would throw when given null.
		return null;
	}

}
