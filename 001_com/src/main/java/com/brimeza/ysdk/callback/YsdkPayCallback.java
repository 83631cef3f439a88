/*
 * A proxy handler that reads ret, payState and msg reflectively from the PayRet passed to
 * OnPayNotify and posts one message to the handler.
 */
package com.brimeza.ysdk.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Turns the YSDK's OnPayNotify(PayRet) into handler messages: ret 0 with payState 0 is a success,
 * payState 1 a cancel, anything else a failure with the SDK's msg.
 */
public class YsdkPayCallback implements InvocationHandler {

	private Handler mHandler = null;

	public YsdkPayCallback(Handler mHandler) {
		this.mHandler = mHandler;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if ("OnPayNotify".equals(method.getName())) {
			try {
				Class<?> retClass = ReflectUtil.RefClass("com.tencent.ysdk.module.pay.PayRet");
				// The defaults of -1 and "" apply only when the field reads as null.
				int ret = (Integer) ReflectUtil.getField(retClass, args[0], "ret", -1);
				int payState = (Integer) ReflectUtil.getField(retClass, args[0], "payState", -1);
				String msg = (String) ReflectUtil.getField(retClass, args[0], "msg", "");
				// Success needs both values to be 0. The cancel test checks payState alone, so ret
				// -1 with payState 1 is still a cancel. ret 0 with payState 2 is a failure
				// carrying msg.
				if (ret == 0 && payState == 0) {
					LogUtil.i("应用宝支付成功...");
					PayUtils.sendSuccessMessage(mHandler, "支付成功...");
				} else if (payState == 1) {
					LogUtil.i("应用宝支付取消...");
					PayUtils.sendCancelMessage(mHandler, "支付取消...");
				} else {
					LogUtil.i("应用宝支付失败：" + msg);
					PayUtils.sendFailMessage(mHandler, msg);
				}
			} catch (Exception e) {
				LogUtil.error(e.toString());
				PayUtils.sendFailMessage(mHandler, "应用宝支付结果读取出错...");
			}
		}
		return null;
	}
}
