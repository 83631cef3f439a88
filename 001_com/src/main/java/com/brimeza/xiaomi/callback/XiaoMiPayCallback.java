/*
 * Turns the integer result code of the SDK's finishPayProcess callback into a success, cancel or
 * failure message on the Handler. Calls to other method names are ignored.
 */
package com.brimeza.xiaomi.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class XiaoMiPayCallback implements InvocationHandler {
	private Handler mHandle;
	private static final int MI_XIAOMI_PAYMENT_SUCCESS = 0;// 购买成功
	private static final int MI_XIAOMI_PAYMENT_ERROR_CANCEL = -12;// 购买取消
	private static final int MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL = -102;// 登录失败
	private static final int MI_XIAOMI_PAYMENT_ERROR_PAY_CANCEL = -18004;// 支付取消
	private static final int MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE = -18003;// 支付失败
	private static final int MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED = -18006;// 正在支付购买中
	private static final int MI_XIAOMI_PAYMENT_ERROR_PAY_REPEAT = -18005;// 重复购买

	public XiaoMiPayCallback(Handler mHandle) {
		this.mHandle = mHandle;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		if ("finishPayProcess".equals(method.getName())) {
			// The first argument is the result code; unboxing assumes the SDK passes an Integer.
			int code = (Integer) args[0];
			// Two codes, -12 and -18004, both give the same cancel text. Codes -18003 and -18005
			// both give the same failure text. A code not listed here matches no case and sends no
			// message. For example, 0 sends "购买成功...", while -18006 is reported as a failure even
			// though it means a payment is still running.
			switch (code) {
			case MI_XIAOMI_PAYMENT_SUCCESS:// 购买成功
				PayUtils.sendSuccessMessage(mHandle, "购买成功...");
				break;
			case MI_XIAOMI_PAYMENT_ERROR_CANCEL:// 购买取消
				PayUtils.sendCancelMessage(mHandle, "购买取消...");
				break;
			case MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL:// 登录失败
				LogUtil.i("登录失败，未能支付...");
				PayUtils.sendFailMessage(mHandle, "登录失败，未能支付...");
				break;
			case MI_XIAOMI_PAYMENT_ERROR_PAY_CANCEL:// 支付取消
				PayUtils.sendCancelMessage(mHandle, "购买取消...");
				break;
			case MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE:// 支付失败
				PayUtils.sendFailMessage(mHandle, "购买失败...");
				break;
			case MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED:// 正在支付购买中
				LogUtil.i("正在执行支付...");
				PayUtils.sendFailMessage(mHandle, "正在执行支付...");
				break;
			case MI_XIAOMI_PAYMENT_ERROR_PAY_REPEAT:// 重复购买
				PayUtils.sendFailMessage(mHandle, "购买失败...");
				break;
			}
		}
		// Returning null fits the void finishPayProcess method.
		return null;
	}

}
