package com.brimeza.uc.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * The pay SDK's SDKCallbackListener, registered under key 1 by start and pay and handed to
 * SDKCore.pay. onSuccessful reports success; onErrorResponse reports a cancel for code 1 (the
 * player left the payment) and a failure for every other code.
 */
public class UcSdkPayInitCallbackListener implements InvocationHandler {

	private Handler mHandle = null;

	public UcSdkPayInitCallbackListener(Handler handler) {
		this.mHandle = handler;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		String name = method.getName();
		if ("onSuccessful".equals(name)) {
			String data = (String) args[1];
			LogUtil.i("uc支付成功..." + data);
			PayUtils.sendSuccessMessage(mHandle, "支付成功..." + data);
		} else if ("onErrorResponse".equals(name)) {
			int code = (Integer) args[0];
			String msg = (String) args[1];
			if (code == 1) {
				LogUtil.i("uc支付取消..." + msg);
				PayUtils.sendCancelMessage(mHandle, "支付取消..." + msg);
			} else {
				LogUtil.i("uc支付失败,code为" + code + "," + msg);
				PayUtils.sendFailMessage(mHandle, "支付失败..." + msg);
			}
		}
		return null;
	}
}
