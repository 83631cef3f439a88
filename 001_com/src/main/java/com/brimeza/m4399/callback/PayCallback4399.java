/*
 * Handles calls on the proxied 4399 recharge listener and turns delivery notices into handler
 * messages. setHandler lets each payment redirect where the answer goes.
 */
package com.brimeza.m4399.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class PayCallback4399 implements InvocationHandler {

	private Handler mHandle;

	public PayCallback4399(Handler handle) {
		mHandle = handle;
	}

	public void setHandler(Handler handle) {
		mHandle = handle;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] arguments)
			throws Throwable {
		boolean flag = false;
		// onRechargeFinished only logs; the outcome message is sent from notifyDeliverGoods.
		if ("onRechargeFinished".equals(method.getName())) {
			boolean success = (Boolean) arguments[0];
			String cpOrderNumber = (String) arguments[1];
			if (success)
				LogUtil.i("订单状态，支付成功..."+cpOrderNumber);
			else {
				LogUtil.i("支付状态，支付失败..."+cpOrderNumber);
			}
		}

		else if ("notifyDeliverGoods".equals(method.getName())) {
			// The order-normal flag is also the value returned to the SDK; every other method gets
			// false.
			boolean isOrderNormal = (Boolean) arguments[0];
			flag = isOrderNormal;
			Class<?> cls = ReflectUtil.RefClass("cn.m4399.recharge.RechargeOrder");
			Object order = arguments[1];
			// Amount and goods name are read from the RechargeOrder by reflection to build the
			// message text.
			String payMoney = (String) ReflectUtil.invokeObjectMethod(cls, order, "getJe",new Class<?>[]{}, new Object[]{}, null);
			String goodsName = (String) ReflectUtil.invokeObjectMethod(cls, order, "getGoods",new Class<?>[]{}, new Object[]{}, null);
			if (isOrderNormal) {
				LogUtil.i("您花费 " + payMoney + "元，"+" 购买了 "+goodsName);
				PayUtils.sendSuccessMessage(mHandle, "您花费 " + payMoney + "元，"+" 购买了 "+goodsName);
			} else {
				LogUtil.i("单机充值查询到的订单状态不正常，建议不要发放物品");
				PayUtils.sendFailMessage(mHandle, "单机充值查询到的订单状态不正常，建议不要发放物品");
			}
		}
		return flag;
	}

}
