package com.brimeza.huawei.callback;

import android.os.Handler;

import com.brimeza.huawei.HuaweiParam;
import com.brimeza.util.PayUtils;
import com.huawei.gameservice.sdk.api.GameEventHandler;
import com.util.LogUtil;

import java.util.Map;

/**
 * The SDK's listener for startPay: retCode HuaweiParam.HUWEI_SDK_SUCCESS is a pay made, anything
 * else a failure, told with the result's errMsg.
 */
public class HuaweiPayCallback implements GameEventHandler {

	private final Handler callBack;

	public HuaweiPayCallback(Handler callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onResult(int retCode, int reqType, Object result) {
		if (retCode == HuaweiParam.HUWEI_SDK_SUCCESS) {
			LogUtil.i("华为支付成功...");
			PayUtils.sendSuccessMessage(callBack, "华为支付成功...");
			return;
		}
		Object errMsg = result instanceof Map ? ((Map<?, ?>) result).get(HuaweiParam.ERR_MESSAGE) : null;
		LogUtil.e("华为支付失败..." + retCode + " " + errMsg);
		PayUtils.sendFailMessage(callBack, "华为支付失败...错误码为" + retCode + (errMsg == null ? "" : "," + errMsg));
	}
}
