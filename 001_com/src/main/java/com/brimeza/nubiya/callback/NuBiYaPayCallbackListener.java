/*
 * Handles the SDK's pay callbacks through a dynamic proxy: SMS-pay notices are only logged, and
 * each pay result code is mapped to a success, cancel or failure message on the Handler. Success
 * goes through NuBiYAUtil so the SDK's dealDone runs first.
 */
package com.brimeza.nubiya.callback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.brimeza.nubiya.NuBiYAUtil;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 支付回调接口
 */
public class NuBiYaPayCallbackListener implements InvocationHandler {
	private Handler mHandle = null;
	private Context mContext = null;

	public NuBiYaPayCallbackListener(Context context, Handler handler) {
		this.mHandle = handler;
		this.mContext = context;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {

		// onSmsPay takes the order Bundle as its first argument and only logs its cp_order_id.
		if ("onSmsPay".equals(method.getName())) {
			Bundle payInfo = (Bundle) args[0];
			String cp_order_id = payInfo.getString("cp_order_id");
			LogUtil.i("短信支付,orderId为" + cp_order_id);
		}
		if ("onPayResult".equals(method.getName())) {
			// Argument order here is code, message, Bundle; orderId stays empty when the Bundle is
			// null.
			Object bundle = args[2];
			int code = (Integer) args[0];
			String message = (String) args[1];
			String orderId = "";
			if (bundle != null) {
				orderId = ((Bundle) bundle).getString("cp_order_id");
			}
			switch (code) {
			case 0:
				LogUtil.i("支付成功,orderId为" + orderId);
				// Throws if dealDone fails, in which case no success message reaches the handler.
				NuBiYAUtil.sendNuBiYaSuccessMes(mContext, orderId,mHandle,"支付成功,orderId为" + orderId);
				break;
			// 10001 alone counts as a cancel; every other non-zero code, including -1 and unknown
			// ones, is sent as a failure.
			case 10001:
				// 用户取消
				LogUtil.i("支付取消，orderId为：" + orderId);
				PayUtils.sendCancelMessage(mHandle, "支付取消：" + message);
				break;
			case 10002:
				LogUtil.i("支付失败,网络异常,orderId为" + orderId);
				PayUtils.sendFailMessage(mHandle, "支付取消:" + message);
				break;
			case 10003:
				LogUtil.i("支付结果确认中，请稍候查看" + message);
				PayUtils.sendFailMessage(mHandle, "支付结果确认中，请稍候查看" + message);
				break;
			case 10004:
				LogUtil.i("支付服务正在升级{" + message + "}");
				PayUtils.sendFailMessage(mHandle, "支付服务正在升级{" + message + "}");
				break;
			case 10005:
				LogUtil.i("支付服务安装失败或未安装{" + message + "}");
				PayUtils.sendFailMessage(mHandle, "支付服务安装失败或未安装{" + message + "}");
				break;
			case 10006:
				LogUtil.i("订单信息有误{" + message + "}");
				PayUtils.sendFailMessage(mHandle, "订单信息有误{" + message + "}");
				break;
			case 10007:
				LogUtil.i("获取支付渠道失败，请稍后重试{" + message + "}");
				PayUtils.sendFailMessage(mHandle, "获取支付渠道失败，请稍后重试{" + message + "}");
				break;
			case 10008:
				LogUtil.i("无读写存储SD卡权限");
				PayUtils.sendFailMessage(mHandle, "无读写存储SD卡权限" + message);
				// Called after the failure message, so the handler hears of the failure before any
				// permission step.
				requestStoragePermission(mContext);
				break;
			case -1:
				LogUtil.i("支付失败,orderId为" + orderId);
				PayUtils.sendFailMessage(mHandle, "支付失败:" + message);
				break;
			default:
				LogUtil.i("支付失败" + message);
				PayUtils.sendFailMessage(mHandle, "支付失败" + message);
				break;
			}

		}

		// Every proxied method gets null back, whatever its name.
		return null;
	}
	
	private void requestStoragePermission(Context context) {
	}
}
