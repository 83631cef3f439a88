/*
 * Acts as the proxy handler for the 360 SDK's quit dialog. onFinished JSON whose which equals 0
 * sends a cancel message, and any other value sends a success message.
 */
package com.brimeza.m360.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

//360退出回调方法
public class Quit360Callback implements InvocationHandler {

	private Handler mHandle = null;
	
	public Quit360Callback(Handler handle) {
		mHandle = handle;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		if ("onFinished".equals(method.getName())) {
			String jsonString = (String) args[0];
			if (jsonString != null) {
				try {
					JSONObject jsonObject = new JSONObject(jsonString);
					// The -1 default means a missing which key lands in the default branch and
					// counts as a quit.
					int which = jsonObject.optInt("which", -1);
					switch (which) {
					case 0:
						LogUtil.i("用户关闭退出界面...");
						PayUtils.sendCancelMessage(mHandle, "用户关闭退出界面...");
						break;
					default:
						PayUtils.sendSuccessMessage(mHandle, "用户执行退出...");
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

}
