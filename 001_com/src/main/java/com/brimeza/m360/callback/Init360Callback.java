/*
 * Serves as the dynamic-proxy handler for the 360 SDK's init callback. An "execute" call becomes a
 * success message on the stored handler, carrying the function string from args[2]. The one
 * exception is result code 258, which goes to the account-switch hook with the current
 * orientation.
 */
package com.brimeza.m360.callback;

import android.content.Context;
import android.os.Handler;

import com.brimeza.m360.m360Util;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

//360初始化回调方法
public class Init360Callback implements InvocationHandler {

	private Handler mHandle = null;
	private Context  context = null;
	
	public Init360Callback(Context context,Handler handle) {
		mHandle = handle;
		this.context = context;
	}

	private void doSdkSwitchAccount(boolean isLandscape) {
		
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		// Calls to any other method do nothing and return null.
		if ("execute".equals(method.getName())) {
			int result = (Integer) args[1];
			String function = (String) args[2];
			if (result == 258) {
				doSdkSwitchAccount(m360Util.isLandScape(context));
			} else {
				LogUtil.i("执行结果的code为" + result + "，功能参数为" + function);
				PayUtils.sendSuccessMessage(mHandle, function);
			}
		}
		return null;
	}

}
