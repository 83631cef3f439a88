/*
 * Acts as a dynamic-proxy handler for a quit listener. An onQuit call posts a success message to
 * the handler given at construction, onCancel posts a fail message, and other methods post
 * nothing.
 */
package com.brimeza.jinli.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class JnLiQuitGameCallback implements InvocationHandler {
	private Handler mHandle = null;
	
	public JnLiQuitGameCallback(Handler handle) {
		mHandle = handle;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		if ("onQuit".equals(method.getName())) {
			LogUtil.i("金立执行退出...");
			PayUtils.sendSuccessMessage(mHandle, "退出成功");
		} else if ("onCancel".equals(method.getName())) {
			LogUtil.i("金立执行退出取消...");
			PayUtils.sendFailMessage(mHandle, "退出取消");
		}
		// Null is returned for every method, so any proxied method with a primitive return type
		// would fail on unboxing.
		return null;
	}
}
