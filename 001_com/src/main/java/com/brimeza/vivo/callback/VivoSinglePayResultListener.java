/*
 * Handles the vivo pay-result callback through a dynamic proxy. Its boolean outcome becomes a
 * success or failure message on the Handler, carrying the message text the SDK passed in.
 */
package com.brimeza.vivo.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class VivoSinglePayResultListener implements InvocationHandler {
	private static final String VIVO_PAY_RESULT = "onVivoPayResult";

	private Handler mHandle = null;

	public VivoSinglePayResultListener(Handler mHandle) {
		this.mHandle = mHandle;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		// Calls on any other method name fall through to return null and send nothing.
		if (VIVO_PAY_RESULT.equals(method.getName())) {
			LogUtil.i("进行vivo 支付回调...");
			// With no Handler, nothing is sent and the result is not logged either.
			if (mHandle != null) {
				// Arguments are read by position: order number, success flag, then message text.
				Object orderNO = args[0];
				Object result = args[1];
				Object msg = args[2];
				if ((Boolean) result) {
					LogUtil.i("vivo 支付成功...");
					PayUtils.sendSuccessMessage(mHandle, (String) msg);
				} else {
					LogUtil.i("vivo 支付失败...");
					PayUtils.sendFailMessage(mHandle, (String) msg);
				}

				LogUtil.i(orderNO + ",," + msg + "," + result);
			}
		}
		return null;
	}

}
