/*
 * Acts as the proxy handler for the 360 SDK's pay callback. It parses the JSON string passed to
 * onFinished and maps its error_code to a success, cancel or fail message on the handler given at
 * construction.
 */
package com.brimeza.m360.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

//360支付回调方法
public class M360PayCallback implements InvocationHandler {
	
	private Handler mHandle = null;
	public M360PayCallback(Handler handle) {
		mHandle = handle;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		if ("onFinished".equals(method.getName())) {
			String jsonString = (String) args[0];
			// A null result string sends no message at all, so the handler hears nothing for that
			// call.
			if (jsonString != null) {
				try {
					JSONObject jsonObject = new JSONObject(jsonString);
					// optInt yields 0 when the key is missing or not numeric, so such a result is
					// reported as success; for example {"error_code":-1} goes to the cancel
					// branch.
					int errorCode = jsonObject.optInt("error_code");// 支付状态码
					if (errorCode == 0) {
						LogUtil.i( "支付成功..");
						PayUtils.sendSuccessMessage(mHandle, "支付成："+jsonString);
					} else if (errorCode == -2) {
						LogUtil.i("支付进行中...");
						PayUtils.sendFailMessage(mHandle, "支付进行中...");
					} else if (errorCode == -1) {
						LogUtil.i( "支付取消...");
						PayUtils.sendCancelMessage(mHandle, "支付取消..."+jsonString);
					} else if (errorCode == 1) {
						LogUtil.i( "支付失败...状态码为:" + errorCode);
						PayUtils.sendFailMessage(mHandle, "支付失败..."+jsonString);
					} else {
						LogUtil.i( "支付失败...状态码为：" + errorCode);
						PayUtils.sendFailMessage(mHandle, "支付失败..."+jsonString);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

}
