/*
 * Tells whether the device has a connected active network, answering false instead of throwing on
 * any failure.
 */
package com.brimeza.util.vivo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.util.LogUtil;

/**
 * vivo支付用到的工具
 */
public class UtilTool {

	/**
	 * @param context
	 * @return 当前是否有可用(已连接)的网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager == null) {
				return false;
			}
			NetworkInfo info = manager.getActiveNetworkInfo();
			// A null info means no active network; a network that is still connecting also gives
			// false.
			return info != null && info.isConnected();
		} catch (Exception e) {
			LogUtil.e("获取网络状态失败: " + e);
			return false;
		}
	}
}
