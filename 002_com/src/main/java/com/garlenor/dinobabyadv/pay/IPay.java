/*
 * Contract a billing SDK implements: Context setup and teardown, paying by pay point, package-name
 * and music queries.
 */
package com.garlenor.dinobabyadv.pay;

import android.content.Context;

public interface IPay {
	/**
	 * 返回此计费具体实现的SDK包名。
	 * @return 包名
	 */
	public String getSDKPackName();
	
	public void init(Context ctx);
	
	public void doPay(int payPoint);
	
	public boolean enableSDKMusicControl();
	
	public boolean isMusicOn();
	
	public void uninit(Context ctx);
}
