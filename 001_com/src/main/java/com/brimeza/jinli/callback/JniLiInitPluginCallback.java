/*
 * Handles proxied plugin-initialisation listener calls. Only an onEvent call whose first argument
 * equals 0 posts a success message to the stored handler.
 */
package com.brimeza.jinli.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class JniLiInitPluginCallback implements InvocationHandler {

	private Handler mHandle = null;
	
	public JniLiInitPluginCallback(Handler handle) {
		mHandle = handle;
	}
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
        // args[0] is cast and unboxed, so a null or non-Integer first argument makes invoke throw.
        if ("onEvent".equals(method.getName()) && (Integer)args[0] == 0) {
        	PayUtils.sendSuccessMessage(mHandle, "插件初始化完毕");
        }
		return null;
	}
}
