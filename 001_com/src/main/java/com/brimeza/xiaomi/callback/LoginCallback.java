package com.brimeza.xiaomi.callback;

/**
 * 小米登录结果，由XiaoMiLoginListener转交给PayXiaoMi
 */
public interface LoginCallback {

	/**
	 * 登录成功，code为小米的结果码
	 */
	void onSuccess(int code, String msg);

	/**
	 * 登录失败或取消
	 */
	void onFail(int code, String msg);
}
