package com.brimeza.huawei.callback;

import android.app.Activity;
import android.os.Handler;

import com.brimeza.huawei.HuaweiParam;
import com.brimeza.huawei.HuaweiTool;
import com.brimeza.util.PayUtils;
import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.api.GameEventHandler;
import com.huawei.gameservice.sdk.api.UserResult;
import com.util.LogUtil;

/**
 * Logs in again after the player changed account (PayHuaWei.login sees isChange): login(activity,
 * callBack) asks the SDK with this as its listener, and the new player's answer is checked like the
 * first one: an authorised result needs a gameAuthSign that HuaweiTool.checkSign accepts.
 */
public class HuaweiInitCallback implements GameEventHandler {

	private final Handler callBack;

	public HuaweiInitCallback(Handler callBack) {
		this.callBack = callBack;
	}

	public static void login(Activity activity, Handler callBack) {
		GameServiceSDK.login(activity, new HuaweiInitCallback(callBack), 1);
	}

	@Override
	public void onResult(int retCode, int reqType, Object result) {
		if (retCode != HuaweiParam.HUWEI_SDK_SUCCESS || !(result instanceof UserResult)) {
			LogUtil.e("重新登录失败..." + retCode);
			PayUtils.sendFailMessage(callBack, "重新登录失败...错误码为" + retCode);
			return;
		}
		UserResult user = (UserResult) result;
		if (user.isAuth != null && user.isAuth == 1
				&& !HuaweiTool.checkSign(HuaweiParam.HUAWEI_SDK_APP_ID + user.ts + user.playerId, user.gameAuthSign)) {
			LogUtil.e("登录失败，登录签名认证错误...");
			PayUtils.sendFailMessage(callBack, "登录失败，登录签名认证错误...");
			return;
		}
		LogUtil.i("重新登录成功..." + user);
		PayUtils.sendSuccessMessage(callBack, "登录权限验证成功...");
	}
}
