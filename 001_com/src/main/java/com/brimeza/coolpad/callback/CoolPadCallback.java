/*
 * Serves as a dynamic-proxy handler for a payment SDK result listener. When the proxied onResult
 * call arrives, it reads the result object's message and status code by reflection. It then
 * forwards a success, failure or cancel message to the supplied Handler through PayUtils. Calls to
 * any other method are ignored.
 */
package com.brimeza.coolpad.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * sdk callback
 *
 */
public class CoolPadCallback implements InvocationHandler {
	
	/**
	 * Receives every forwarded outcome; it is set once in the constructor.
	 */
	private Handler mHandler = null;

	public CoolPadCallback(Handler mHandler) {
		super();
		this.mHandler = mHandler;
	}

	@Override
	public Object invoke(Object obj, Method method, Object[] arg) throws Throwable {
		if ("onResult".equals(method.getName())) {
			// Only the first argument is read, and a null result sends no message at all.
			Object payResult = arg[0];
			if (payResult != null) {
				// The class is resolved by name at run time and then used to look up both getters
				// on the result instance.
				Class<?> resultClass = ReflectUtil
						.RefClass("com.yulong.paysdk.beens.CoolPayResult");
				// String result 结果说明
				String result = (String) ReflectUtil.invokeObjectMethod(
						resultClass, payResult, "getResult", new Class<?>[0],
						new Object[0], null);
				// Integer resultStatus 结果码
				int resultStatus = (Integer) ReflectUtil.invokeObjectMethod(
						resultClass, payResult, "getResultStatus",
						new Class<?>[0], new Object[0], null);

				// 0 : success, -1 : fail, -2 : cancel
				if (0 == resultStatus) {
					LogUtil.i("coolpad sdk pay success，info：" + result);
					PayUtils.sendSuccessMessage(mHandler, result);
				} else if (-1 == resultStatus) {
					LogUtil.i("coolpad sdk pay fail，info：" + result);
					PayUtils.sendFailMessage(mHandler, result);
				} else if (-2 == resultStatus) {
					LogUtil.i("coolpad sdk pay cancel，info：" + result);
					PayUtils.sendCancelMessage(mHandler, result);
				} 
			}
		}

		// Every call ends here with null. A status other than 0, -1 or -2 also ends here, with
		// nothing logged or sent.
		return null;
	}
}
