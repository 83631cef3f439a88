package com.brimeza.uc.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * The UCCallbackListener that start registers under key 0: it receives the result of the game
 * SDK's init. Code 0 reports success, every other code failure. start hands a null handler, so
 * there these results are only logged.
 */
public class UcCallback implements InvocationHandler {

	private Handler mHandle = null;

	public UcCallback(Handler handler) {
		this.mHandle = handler;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		if ("callback".equals(method.getName())) {
			int code = (Integer) args[0];
			String msg = (String) args[1];
			if (code == 0) {
				LogUtil.i("uc初始化成功..." + msg);
				PayUtils.sendSuccessMessage(mHandle, "uc初始化成功..." + msg);
			} else {
				LogUtil.i("uc初始化失败,code为" + code + "," + msg);
				PayUtils.sendFailMessage(mHandle, "uc初始化失败..." + msg);
			}
		}
		return null;
	}
}
