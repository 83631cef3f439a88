package com.brimeza.huawei.callback;

import android.app.Activity;

import com.brimeza.huawei.HuaweiParam;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Stands behind PayHuaWei's Proxy of the SDK's GameEventHandler. Each onResult(retCode, reqType,
 * result) is brought to the activity's UI thread and handed on: onSuccess(reqType, result) when
 * retCode is HuaweiParam.HUWEI_SDK_SUCCESS, else onFail(retCode, result).
 */
public class HuaweiCallBack implements InvocationHandler {

	/**
	 * What PayHuaWei does with one SDK answer.
	 */
	public interface HuaweiEventhHandler {
		void onSuccess(int reqType, Object result);

		void onFail(int errCode, Object result);
	}

	private final Activity activity;
	private final HuaweiEventhHandler eventHandler;

	public HuaweiCallBack(Activity activity, HuaweiEventhHandler eventHandler) {
		this.activity = activity;
		this.eventHandler = eventHandler;
	}

	@Override
	public Object invoke(Object proxy, Method method, final Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Object.class) {
			return method.invoke(this, args);
		}
		if ("onResult".equals(method.getName()) && args != null && args.length == 3) {
			final int retCode = (Integer) args[0];
			final int reqType = (Integer) args[1];
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (retCode == HuaweiParam.HUWEI_SDK_SUCCESS) {
						eventHandler.onSuccess(reqType, args[2]);
					} else {
						eventHandler.onFail(retCode, args[2]);
					}
				}
			});
		}
		return null;
	}
}
