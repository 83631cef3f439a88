/*
 * A dynamic-proxy handler for a login listener that turns the code in finishLoginProcess into one
 * call on LoginCallback. Code 0 is a success, while -12, -18006 and every other code are failures,
 * each with its own text. For example, -102 reaches onFail with "登录失败...". Any other method, and
 * any call made while the callback is null, does nothing and returns null.
 */
package com.brimeza.xiaomi.callback;

import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 小米登录回调：OnLoginProcessListener的代理，把结果码交给LoginCallback
 */
public class XiaoMiLoginListener implements InvocationHandler {
	private static final int MI_XIAOMI_LOGIN_SUCCESS = 0;// 登录成功
	private static final int MI_XIAOMI_LOGIN_CANCEL = -12;// 登录取消
	private static final int MI_XIAOMI_LOGIN_ACTION_EXECUTED = -18006;// 正在登录中

	private LoginCallback mCallback;

	public XiaoMiLoginListener(LoginCallback callback) {
		this.mCallback = callback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		if ("finishLoginProcess".equals(method.getName()) && mCallback != null) {
			// args[0] must be a non-null Integer, or the unboxing cast throws back into the proxy
			// caller.
			int code = (Integer) args[0];
			switch (code) {
			case MI_XIAOMI_LOGIN_SUCCESS:// 登录成功
				LogUtil.i("小米登录成功...");
				mCallback.onSuccess(code, "登录成功...");
				break;
			case MI_XIAOMI_LOGIN_CANCEL:// 登录取消
				mCallback.onFail(code, "登录取消...");
				break;
			case MI_XIAOMI_LOGIN_ACTION_EXECUTED:// 正在登录中
				mCallback.onFail(code, "正在登录中...");
				break;
			default:// 登录失败
				mCallback.onFail(code, "登录失败...");
				break;
			}
		}
		return null;
	}

}
