/*
 * Dispatches proxied payment-listener calls by method name. onSuccess logs and posts a success
 * message, while onFail builds one text from its two String arguments, logs it and posts it as a
 * failure.
 */
package com.brimeza.jinli.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class JniLiPayCallback implements InvocationHandler {
	private Handler mHandle = null;
	
	public JniLiPayCallback(Handler handle) {
		mHandle = handle;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		String name = method.getName();
		if ("onSuccess".equals(name)) {
			LogUtil.i("金立sdk支付成功...");
			PayUtils.sendSuccessMessage(mHandle, "金立sdk支付成功...");
			
		} else if ("onFail".equals(name)) {
			// onFail must supply at least two arguments that are Strings or null; a null shows up
			// as "null" in the text.
			String code = (String) args[0];
			String message = (String) args[1];
			LogUtil.i("金立sdk支付失败，错误码为"+code+"，错误描述"+message);
			PayUtils.sendFailMessage(mHandle, "金立sdk支付失败，错误码为"+code+"，错误描述"+message);
		}
		return null;
	}
}
