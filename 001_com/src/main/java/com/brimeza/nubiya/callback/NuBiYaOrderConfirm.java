package com.brimeza.nubiya.callback;

import android.content.Context;
import android.os.Bundle;

import com.util.LogUtil;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 订单确认回调接口
 * Handles the OrderConfirmCallbackListener proxy that start hands to orderConfirm. The SDK reports
 * through onOrderConfirm each order that was paid but never closed with dealDone. start has no
 * handler, so the order is only logged here and then closed with dealDone, which stops the SDK
 * from reporting it again.
 */
public class NuBiYaOrderConfirm implements InvocationHandler {

	private Context mContext = null;

	public NuBiYaOrderConfirm(Context context) {
		this.mContext = context;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		if ("onOrderConfirm".equals(method.getName())) {
			Bundle orderInfo = (Bundle) args[0];
			String orderId = orderInfo == null ? null : orderInfo.getString("cp_order_id");
			LogUtil.i("努比亚未确认的订单,orderId为" + orderId);
			if (orderId != null && mContext != null) {
				ReflectUtil.invokeStaticMethod("cn.nubia.nbgame.sdk.SingleGameSdk", "dealDone", null, new Class[]{Context.class,String.class}, mContext,orderId);
			}
		}
		return null;
	}
}
