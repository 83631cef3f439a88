package com.brimeza.uc.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * The UCCallbackListener handed to exit. Code 0 means the player confirmed the exit and is
 * reported as success; any other code means the player went back to the game, a cancel.
 */
public class UcExitCallback implements InvocationHandler {

	private Handler mHandle = null;

	public UcExitCallback(Handler handler) {
		this.mHandle = handler;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		if ("callback".equals(method.getName())) {
			int code = (Integer) args[0];
			if (code == 0) {
				LogUtil.i("uc执行退出...");
				PayUtils.sendSuccessMessage(mHandle, "uc执行退出...");
			} else {
				LogUtil.i("uc取消退出,继续游戏...");
				PayUtils.sendCancelMessage(mHandle, "uc取消退出...");
			}
		}
		return null;
	}
}
