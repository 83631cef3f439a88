/*
 * Handles calls on a proxy of the OPPO SDK's exit callback interface: only a method named exitGame
 * sends a success message on the stored Handler, and any other method is ignored and returns null.
 */
package com.brimeza.oppo.callback;

import android.content.Context;
import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class OppoExitCallback implements InvocationHandler{

	private Context mContext ;
	private Handler callback ;
	
	public OppoExitCallback(Context c,Handler callback) {
		this.mContext = c ;
		this.callback = callback ;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		String exitName = method.getName() ;
		if("exitGame".equals(exitName)){
			LogUtil.i("执行oppo的退出...") ;
			PayUtils.sendSuccessMessage(callback , "执行oppo退出...") ;
		}
		return null;
	}
}
