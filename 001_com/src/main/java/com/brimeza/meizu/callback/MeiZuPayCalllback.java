/*
 * Receives the payment SDK's result callback through a dynamic proxy and turns each result code
 * into a success, cancel or failure message on the supplied Handler via PayUtils.
 */
package com.brimeza.meizu.callback;

import android.os.Bundle;
import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 魅族支付回调
 */
public class MeiZuPayCalllback implements InvocationHandler {

	private Handler mHandle = null;

	public MeiZuPayCalllback(Handler handler) {
		this.mHandle = handler;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		// These casts run before the method name is checked, so every proxied call must carry an
		// Integer, an object and a String in that order.
		int code = (Integer) args[0];
		Object bundle = args[1];
		String message = (String) args[2];
		if ("onPayResult".equals(method.getName())) {
			LogUtil.i("进行魅族支付回调...");
			String orderId = "";
			if (bundle != null) {
				orderId = ((Bundle) bundle).getString("orderId");
			}
			// Codes 0 and -1 count as success, 2 as cancel, and 6, 5 and all others as failure;
			// the 5 and fallback cases append the SDK message instead of the orderId.
			if (code == 0) {
				PayUtils.sendSuccessMessage(mHandle, "支付成功，orderId为：" + orderId);
			} else if (code == 2) {
				// 支付取消
				PayUtils.sendCancelMessage(mHandle, "用户取消支付" + orderId);
			} else if (code == -1) {
				// 使用代金券支付成功
				PayUtils.sendSuccessMessage(mHandle, "使用缎带支付，orderId为：" + orderId);
			} else if (code == 6) {
				// 重复点击支付按钮
				PayUtils.sendFailMessage(mHandle, "重复点击" + orderId);
			} else if (code == 5) {
				PayUtils.sendFailMessage(mHandle, "验证错误" + message);
			} else {
				PayUtils.sendFailMessage(mHandle, "支付失败" + message);
			}
			LogUtil.i("魅族支付结果：" + message + code);
		}
		return null;
	}
}
